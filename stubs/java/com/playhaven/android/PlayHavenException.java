package com.playhaven.android;

/**
 * Stand-in for the PlayHaven ad SDK's exception (ad services are not rebuilt here). It travels as a
 * Serializable extra in a placement's result.
 */
public class PlayHavenException extends Exception
{
	public PlayHavenException( String message )
	{
		super( message );
	}
}
