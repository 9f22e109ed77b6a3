package com.playhaven.android.view;

/**
 * Stand-in for the PlayHaven ad SDK's view: only the ways its content can be dismissed.
 */
public class PlayHavenView
{
	public enum DismissType
	{
		SelfClose, BackButton
	}
}
