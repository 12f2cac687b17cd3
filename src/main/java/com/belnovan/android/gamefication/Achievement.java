/*
 * Each constant pairs a Play Games achievement id with two values. The first says whether the
 * achievement counts up in steps or is unlocked at once. The second is the points that are added
 * to the leaderboard score and awarded when the achievement is reported.
 */
package com.belnovan.android.gamefication;

public enum Achievement {
	
	FIRST("CgkI2uiDh_sNEAIQAQ", true, 10),
	BUDGET("CgkI2uiDh_sNEAIQAw", false, 10),
	PIN("CgkI2uiDh_sNEAIQBA", false, 10),
	SMS("CgkI2uiDh_sNEAIQBQ", true, 15),
	CLOUD("CgkI2uiDh_sNEAIQBg", false, 25),
	LOGIN("CgkI2uiDh_sNEAIQBw", false, 50),
	SHARE("CgkI2uiDh_sNEAIQCA", false, 30),
	NINJA("CgkI2uiDh_sNEAIQCQ", false, 5),
	PREMIUM("CgkI2uiDh_sNEAIQCg", false, 50);
	
	private final String id;
	private final boolean incremental;
	/**
	 * Constructor takes an int, which is widened to long here; BaseGamesActivity reads it back
	 * through getPoints.
	 */
	private long points;
	
	Achievement(String id, boolean incremental, int points){
		this.id = id;
		this.incremental = incremental;
        this.points = points;
	}
		
	public String getAchievementId(){
		return this.id;
	}
	
	public boolean isIncremental(){
		return this.incremental;
	}

    public long getPoints(){
        return this.points;
    }
	
}
