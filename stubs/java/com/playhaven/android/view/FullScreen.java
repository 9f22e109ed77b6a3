package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.playhaven.android.PlayHavenException;

/**
 * Stand-in for the PlayHaven ad SDK's full-screen placement activity. With no ad server to reach,
 * it finishes at once with RESULT_CANCELED and the extras placementTag and exception, a
 * PlayHavenException, as the SDK does when content cannot be loaded.
 */
public class FullScreen extends Activity
{
	public static Intent createIntent( Context context, String placementTag )
	{
		return new Intent( context, FullScreen.class ).putExtra( "placementTag", placementTag );
	}

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		String tag = getIntent().getStringExtra( "placementTag" );
		Intent result = new Intent().putExtra( "placementTag", tag )
				.putExtra( "exception", new PlayHavenException( "no connection to the ad server for " + tag ) );
		setResult( RESULT_CANCELED, result );
		finish();
	}
}
