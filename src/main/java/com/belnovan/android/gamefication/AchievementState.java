/*
 * Three states whose ordinals GamePreferences stores, so their order must stay fixed.
 */
package com.belnovan.android.gamefication;

public enum AchievementState {
	
	LOCKED,
	UNLOCKED,
	ACHIEMENTED
	
}
