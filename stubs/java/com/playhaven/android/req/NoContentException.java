package com.playhaven.android.req;

import com.playhaven.android.PlayHavenException;

/**
 * Stand-in for the PlayHaven ad SDK's exception for a placement that has nothing to show.
 */
public class NoContentException extends PlayHavenException
{
	public NoContentException( String message )
	{
		super( message );
	}
}
