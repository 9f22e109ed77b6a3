package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Games' achievements client. Unlocks are kept in order in unlocked, so a
 * run can read them back; the achievements screen is the intent that Play Games would answer.
 */
public class Achievements
{
	public final List< String > unlocked = new ArrayList< String >();

	public void unlock( GoogleApiClient client, String achievementId )
	{
		if ( !client.isConnected() ) throw new IllegalStateException( "GoogleApiClient is not connected" );
		unlocked.add( achievementId );
	}

	public Intent getAchievementsIntent( GoogleApiClient client )
	{
		return new Intent( "com.google.android.gms.games.VIEW_ACHIEVEMENTS" );
	}
}
