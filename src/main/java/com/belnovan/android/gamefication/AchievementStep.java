/*
 * Named achievement milestones whose declaration order runs from FIRST_ACCOUNT to FINISH.
 */
package com.belnovan.android.gamefication;

public enum AchievementStep {

    FIRST_ACCOUNT,
    FIRST_TRANSACTION,
    START,
    FIRST_GOAL,
    SET_PIN,
    FINISH;

}
