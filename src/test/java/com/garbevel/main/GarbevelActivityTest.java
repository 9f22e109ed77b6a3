/*
 * Checks two helpers of the launched activity: alert shows a dialog carrying the given message,
 * and getStringFromResources finds a string resource by its name.
 */
package com.garbevel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.ralratec.shiverpo.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The activity's dialog and string helpers. */
public class GarbevelActivityTest extends AppTestBase
{
	@Test
	public void alertShowsMessageAndStringsAreFoundByName() throws Exception
	{
		// The launcher activity is an ArgoApp, and the assignment shows that it is a
		// GarbevelActivity.
		GarbevelActivity app = launch().get();
		app.alert( "Saved" );
		// Robolectric keeps the most recently shown AlertDialog, which is the one alert just
		// built.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

		assertTrue( dialog.isShowing() );
		assertEquals( "Saved", shadowOf( dialog ).getMessage() );
		assertEquals( "Rate", app.getStringFromResources( "rate_button_text" ) );
	}
}
