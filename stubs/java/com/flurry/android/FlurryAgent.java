package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent, whose old onStartSession(Context, String) is not served.
 * It reports each session and event through android.util.Log under the tag FlurryAgent.
 */
public final class FlurryAgent
{
	private FlurryAgent() {}

	public static void onStartSession( Context context, String apiKey )
	{
		Log.i( "FlurryAgent", "session " + apiKey + " for " + context.getPackageName() );
	}

	public static void logEvent( String event )
	{
		Log.i( "FlurryAgent", "event " + event );
	}
}
