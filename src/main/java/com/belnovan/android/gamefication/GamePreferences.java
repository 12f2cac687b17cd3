/*
 * Keeps the onboarding step and each achievement's state in one private SharedPreferences file,
 * reached through the application context. Achievement states are stored as AchievementState
 * ordinals under the achievement's id. The step is stored as an int under "gameStep", and commit
 * writes each change synchronously.
 */
package com.belnovan.android.gamefication;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreferences {

	public static void saveAchievementState(Context context, Achievement achievement, AchievementState state) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("financasPessoaisGamePreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(achievement.getAchievementId(), state.ordinal());
		editor.commit();
	}

	/**
	 * Returns the raw ordinal rather than the enum; when nothing is stored it returns LOCKED's
	 * ordinal.
	 */
	public static int getAchievementState(Context context, Achievement achievement) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("financasPessoaisGamePreferences", Context.MODE_PRIVATE);
		return prefs.getInt(achievement.getAchievementId(), AchievementState.LOCKED.ordinal());
	}

	public static void saveGameStep(Context context, int step) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("financasPessoaisGamePreferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("gameStep", step);
		editor.commit();
	}

	public static int getGameStep(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("financasPessoaisGamePreferences", Context.MODE_PRIVATE);
		// Defaults to 0, so a fresh install starts at the first step constant.
		return prefs.getInt("gameStep", 0);
	}
	
}
