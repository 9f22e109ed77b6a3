package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' GoogleApiClient; sign-in services are not rebuilt here.
 * connect() signs in at once: the result is posted on the main looper, onConnected when the client
 * has an API, onConnectionFailed (API_UNAVAILABLE) when it has none. disconnect() ends it.
 */
public class GoogleApiClient
{
	public interface ConnectionCallbacks
	{
		void onConnected( Bundle connectionHint );
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed( ConnectionResult result );
	}

	private final ConnectionCallbacks mCallbacks;
	private final OnConnectionFailedListener mFailedListener;
	private final List< Api > mApis;
	private final Handler mHandler = new Handler( Looper.getMainLooper() );
	private boolean mConnecting, mConnected;

	private GoogleApiClient( Builder builder )
	{
		mCallbacks = builder.mCallbacks;
		mFailedListener = builder.mFailedListener;
		mApis = builder.mApis;
	}

	public void connect()
	{
		if ( mConnecting || mConnected ) return;
		mConnecting = true;
		mHandler.post( new Runnable()
		{
			@Override
			public void run()
			{
				if ( !mConnecting ) return;
				mConnecting = false;
				if ( mApis.isEmpty() )
				{
					mFailedListener.onConnectionFailed( new ConnectionResult( ConnectionResult.API_UNAVAILABLE ) );
					return;
				}
				mConnected = true;
				mCallbacks.onConnected( null );
			}
		} );
	}

	public void disconnect()
	{
		mConnecting = false;
		mConnected = false;
	}

	public boolean isConnected()
	{
		return mConnected;
	}

	public static class Builder
	{
		private final ConnectionCallbacks mCallbacks;
		private final OnConnectionFailedListener mFailedListener;
		private final List< Api > mApis = new ArrayList< Api >();

		public Builder( Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener )
		{
			mCallbacks = callbacks;
			mFailedListener = failedListener;
		}

		public Builder addApi( Api api )
		{
			mApis.add( api );
			return this;
		}

		/**
		 * Building with no API succeeds in this stub, and connect later fails with
		 * API_UNAVAILABLE; Play services' own builder throws IllegalArgumentException when no API
		 * was added.
		 */
		public GoogleApiClient build()
		{
			return new GoogleApiClient( this );
		}
	}
}
