package com.playhaven.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the PlayHaven ad SDK's configuration (ad services are not rebuilt here). An
 * empty token or secret is refused, as requests could not be signed with it.
 */
public final class PlayHaven
{
	private PlayHaven() {}

	public static void configure( Context context, String token, String secret ) throws PlayHavenException
	{
		if ( token == null || token.isEmpty() || secret == null || secret.isEmpty() )
			throw new PlayHavenException( "token and secret are required" );
		Log.i( "PlayHaven", "configured " + context.getPackageName() );
	}
}
