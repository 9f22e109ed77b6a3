package com.garbevel.google.games;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Base activity for Play Games sign-in. The client is built with the requested clients when it is
 * first needed, connects when the activity starts and disconnects when it stops; the connection's
 * outcome arrives as onSignInSucceeded or onSignInFailed.
 */
public abstract class BaseGameActivity extends Activity
		implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
	public static final int CLIENT_GAMES = 1;

	private int mRequestedClients = CLIENT_GAMES;
	private GoogleApiClient mClient;
	private boolean mDebugLog;

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();

	/** Takes effect only before the client is first built. */
	protected void setRequestedClients( int requestedClients )
	{
		mRequestedClients = requestedClients;
	}

	protected void enableDebugLog( boolean enabled )
	{
		mDebugLog = enabled;
	}

	private void debugLog( String message )
	{
		if ( mDebugLog ) Log.d( "BaseGameActivity", message );
	}

	public GoogleApiClient getApiClient()
	{
		if ( mClient == null )
		{
			GoogleApiClient.Builder builder = new GoogleApiClient.Builder( this, this, this );
			if ( ( mRequestedClients & CLIENT_GAMES ) != 0 ) builder.addApi( Games.API );
			mClient = builder.build();
		}
		return mClient;
	}

	public boolean isSignedIn()
	{
		return mClient != null && mClient.isConnected();
	}

	public void beginUserInitiatedSignIn()
	{
		debugLog( "user-initiated sign-in" );
		getApiClient().connect();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		debugLog( "connecting" );
		getApiClient().connect();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		debugLog( "disconnecting" );
		getApiClient().disconnect();
	}

	@Override
	public void onConnected( Bundle connectionHint )
	{
		debugLog( "signed in" );
		onSignInSucceeded();
	}

	@Override
	public void onConnectionFailed( ConnectionResult result )
	{
		debugLog( "sign-in failed, error " + result.getErrorCode() );
		onSignInFailed();
	}
}
