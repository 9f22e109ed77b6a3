package com.playhaven.android;

import android.os.Bundle;

import com.playhaven.android.view.PlayHavenView;

/**
 * Stand-in for the PlayHaven ad SDK's callbacks about a placement's content.
 */
public interface PlacementListener
{
	void contentLoaded( Placement placement );

	void contentFailed( Placement placement, PlayHavenException e );

	void contentDismissed( Placement placement, PlayHavenView.DismissType dismissType, Bundle data );
}
