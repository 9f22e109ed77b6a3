package com.google.analytics.tracking.android;

import android.util.Log;

/**
 * Stand-in for Google Analytics' Tracker (v2): every hit is reported through android.util.Log under
 * the tag Tracker instead of being sent.
 */
public class Tracker
{
	Tracker() {}

	public void trackEvent( String category, String action, String label, Long value )
	{
		Log.i( "Tracker", "event " + category + " " + action + " " + label + " " + value );
	}

	public void trackView( String view )
	{
		Log.i( "Tracker", "view " + view );
	}

	public void trackTransaction( Transaction transaction )
	{
		Log.i( "Tracker", "transaction " + transaction );
	}
}
