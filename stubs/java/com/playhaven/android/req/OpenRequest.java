package com.playhaven.android.req;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the PlayHaven ad SDK's open request, which reports the app's session start to the
 * ad server. With no ad server to reach, the request is reported through android.util.Log.
 */
public class OpenRequest
{
	public void send( Context context )
	{
		Log.i( "PlayHaven", "open request " + context.getPackageName() );
	}
}
