/*
 * Checks that the game only renders once the main expansion file exists at exactly
 * ArgoApp.EXP_FILE_SIZE bytes. With that file the downloader activity finishes at once and sets
 * downloadingComplete. With a 1000-byte file the download service reports an unlicensed state and
 * the renderer draws nothing. A third test drives the renderer's surface callbacks and checks the
 * resize calls that reach the engine and the pause-menu placement. Every check reads the engine's
 * calls from engineLog and the started activities and services from Robolectric shadows.
 */
package com.ralratec.shiverpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;

/** The expansion-file gate, rendering and resize. */
public class GateAndRenderTest extends AppTestBase
{
	@Before
	public void reset()
	{
		// downloadingComplete is static, so a value set by one test would carry into the next
		// without this reset.
		DownloaderActivity.downloadingComplete.set( false );
	}

	/**
	 * Creates the file at the place and name that the Helpers stub checks, sized with setLength
	 * and no content written; Helpers.doesFileExist compares only the length.
	 */
	static void obb( long size ) throws Exception
	{
		File dir = new File( Environment.getExternalStorageDirectory(), "Android/obb/com.ralratec.shiverpo" );
		// mkdirs returns false when the folder already exists, so its result is not checked.
		dir.mkdirs();
		try ( RandomAccessFile f = new RandomAccessFile( new File( dir, "main.3.com.ralratec.shiverpo.obb" ), "rw" ) )
		{
			// setLength grows or truncates an existing file in place, which lets the second test
			// turn its 1000-byte file into a valid one by calling obb again.
			f.setLength( size );
		}
	}

	static DownloaderActivity downloader( ArgoApp app )
	{
		// getNextStartedActivity consumes the intent, so any later call sees only activities
		// started after this one.
		Intent started = shadowOf( app ).getNextStartedActivity();
		// Running create and start on the intent the app sent runs the downloader's own gate
		// logic, as a real launch would.
		return Robolectric.buildActivity( DownloaderActivity.class, started ).create().start().get();
	}

	@Test
	public void deliveredFileLetsTheGameRender() throws Exception
	{
		obb( ArgoApp.EXP_FILE_SIZE );
		ArgoApp app = launch().get();
		assertTrue( downloader( app ).isFinishing() );
		assertTrue( DownloaderActivity.downloadingComplete.get() );
		// MyRenderer is an inner class of MainView, so it is built from the app's view; null
		// stands in for the GL interface the callbacks receive.
		app.mView.new MyRenderer().onDrawFrame( null );
		// A count of exactly 1 means this frame made one render call and nothing rendered during
		// launch.
		assertEquals( 1, engineLog().stream().filter( "NativeRender"::equals ).count() );
	}

	@Test
	public void missingOrWrongFileEndsUnlicensedAndDrawsNothing() throws Exception
	{
		obb( 1000 );
		ActivityController< ArgoApp > controller = launch();
		ArgoApp app = controller.get();
		DownloaderActivity downloader = downloader( app );
		// The downloader is expected to have started ADownloaderService; the call returns that
		// intent so the service can be run by hand.
		Intent service = shadowOf( app.getApplication() ).getNextStartedService();
		assertEquals( ADownloaderService.class.getName(), service.getComponent().getClassName() );
		// The DownloaderService stub refuses the licence and sends STATE_FAILED_UNLICENSED to its
		// connected clients; Helpers gives that state a text containing "licensed", which the
		// downloader is expected to show.
		Robolectric.buildService( ADownloaderService.class, service ).create().startCommand( 0, 1 );
		assertTrue( ( (TextView) field( downloader, "mStatusText" ) ).getText().toString().contains( "licensed" ) );
		// After a failed download the activity must neither finish nor mark the download as
		// complete, so the gate stays closed.
		assertFalse( downloader.isFinishing() || DownloaderActivity.downloadingComplete.get() );
		app.mView.new MyRenderer().onDrawFrame( null );
		assertFalse( engineLog().contains( "NativeRender" ) );

		// Restarting runs the gate again, and because the file is still 1000 bytes it starts the
		// downloader once more.
		controller.start().stop().restart();
		assertEquals( DownloaderActivity.class.getName(), shadowOf( app ).getNextStartedActivity().getComponent().getClassName() );
		obb( ArgoApp.EXP_FILE_SIZE );
		// The file now has the right size, so the same restart must start no activity at all.
		controller.stop().restart();
		assertNull( shadowOf( app ).getNextStartedActivity() );

		// An empty intent is enough for the receiver to start the download service.
		new AlarmReceiver().onReceive( app, new Intent() );
		assertEquals( ADownloaderService.class.getName(), shadowOf( app.getApplication() ).getNextStartedService().getComponent().getClassName() );
	}

	@Test
	public void surfaceSizeReachesTheEngineAndRestartsAds() throws Exception
	{
		ActivityController< ArgoApp > controller = launch().start().resume().pause();
		ArgoApp app = controller.get();
		// Consumes the downloader that the gate started, because no expansion file exists in this
		// test, so the null check below only sees activities started later.
		shadowOf( app ).getNextStartedActivity();
		app.onArgoCommandInUIThread( "cm:InGameMenuShow", "" );
		MainView.MyRenderer renderer = app.mView.new MyRenderer();
		renderer.onSurfaceCreated( null, null );
		renderer.onSurfaceChanged( null, 480, 800 );
		// For a surface 480 wide and 800 high the engine receives 800 then 480. containsAll does
		// not check the order of the two calls.
		assertTrue( engineLog().containsAll( java.util.Arrays.asList( "NativeResize 0 0", "NativeResize 800 480" ) ) );
		// The menu placement is not started synchronously: nothing is pending until the main
		// looper idles.
		assertNull( shadowOf( app ).getNextStartedActivity() );
		shadowOf( Looper.getMainLooper() ).idle();
		assertEquals( "pause_menu", shadowOf( app ).getNextStartedActivity().getStringExtra( "placementTag" ) );
		shadowOf( Looper.getMainLooper() ).idle();
		// With the pause_menu placement consumed, restartAds is expected to leave no new activity
		// pending.
		app.restartAds();
		assertNull( shadowOf( app ).getNextStartedActivity() );
	}
}
