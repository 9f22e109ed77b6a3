package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the error code of a failed connection.
 */
public class ConnectionResult
{
	/** The client was built without any API to connect to. */
	public static final int API_UNAVAILABLE = 16;

	private final int mErrorCode;

	public ConnectionResult( int errorCode )
	{
		mErrorCode = errorCode;
	}

	public int getErrorCode()
	{
		return mErrorCode;
	}
}
