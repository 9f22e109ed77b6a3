package com.google.analytics.tracking.android;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Google Analytics' EasyTracker (v2), which is not served. It hands out one Tracker
 * and reports activity starts and stops through android.util.Log under the tag EasyTracker.
 */
public final class EasyTracker
{
	private static final EasyTracker INSTANCE = new EasyTracker();
	private static final Tracker TRACKER = new Tracker();

	public static EasyTracker getInstance()
	{
		return INSTANCE;
	}

	public static Tracker getTracker()
	{
		return TRACKER;
	}

	public void activityStart( Activity activity )
	{
		Log.i( "EasyTracker", "start " + activity.getClass().getSimpleName() );
	}

	public void activityStop( Activity activity )
	{
		Log.i( "EasyTracker", "stop " + activity.getClass().getSimpleName() );
	}
}
