/*
 * Checks a plain launch. The engine's first calls must be NativeSetFolders (three paths, the last
 * being the main expansion file under Android/obb, then "ru") followed by NativeStart. The layout
 * must hold a MainView and the overlay table exactly four children. With no expansion file
 * present, the gate must start DownloaderActivity.
 */
package com.ralratec.shiverpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import org.junit.Test;

import java.util.List;

/** The app starts as its launcher starts it. */
public class StartTest extends AppTestBase
{
	@Test
	public void launcherStartsTheGame() throws Exception
	{
		ArgoApp app = launch().get();

		List< String > log = engineLog();
		// The first entry is passed as the failure message so that a mismatch shows the actual
		// call; \S+ accepts any folder path without spaces.
		assertTrue( log.get( 0 ), log.get( 0 ).matches( "NativeSetFolders \\S+ \\S+ \\S+/Android/obb/com.ralratec.shiverpo/main.3.com.ralratec.shiverpo.obb ru" ) );
		assertEquals( "NativeStart", log.get( 1 ) );
		assertTrue( app.findViewById( app.getResources().getIdentifier( "main_view", "id", app.getPackageName() ) ) instanceof MainView );
		ViewGroup table = (ViewGroup) field( field( field( app, "mButtonsManager" ), "mButtonsLayout" ), "table" );
		assertEquals( 4, table.getChildCount() );
		// No expansion file was created in this test, so the gate sends the user to the
		// downloader.
		assertEquals( DownloaderActivity.class.getName(), shadowOf( app ).getNextStartedActivity().getComponent().getClassName() );
	}
}
