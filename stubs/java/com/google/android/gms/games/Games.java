package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.achievement.Achievements;

/**
 * Stand-in for Google Play Games' entry point: the Games API token and the achievements client.
 */
public final class Games
{
	public static final Api API = new Api( "Games" );

	public static final Achievements Achievements = new Achievements();

	private Games() {}
}
