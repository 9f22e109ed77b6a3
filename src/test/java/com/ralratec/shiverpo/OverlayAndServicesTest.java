/*
 * Tests the overlay buttons, Play Games sign-in and achievements, the results that placements
 * return, and the analytics calls. The analytics stubs write their traffic to android.util.Log,
 * and logged reads it back. Buttons are found by id through private fields and clicked directly,
 * and engine calls are checked as the last entry of engineLog. Opening a placement pauses the
 * engine ("NativePause 1"). Each way a placement ends (an error result, a dismissal or a failure)
 * must resume it ("NativePause 0").
 */
package com.ralratec.shiverpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.garbevel.util.buttons.AndroidButton;
import com.google.android.gms.games.Games;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.NoContentException;
import com.playhaven.android.view.FullScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Overlay buttons, sign-in and achievements, placement results and analytics. */
public class OverlayAndServicesTest extends AppTestBase
{
	static ImageButton button( ArgoApp app, String id ) throws Exception
	{
		// Walks mButtonsManager, then mButtonsLayout, then its buttons map by reflection; an
		// unknown id gives null from the map and so a NullPointerException here.
		return ( (Map< String, AndroidButton >) field( field( field( app, "mButtonsManager" ), "mButtonsLayout" ), "buttons" ) ).get( id ).getView();
	}

	static String lastEngineCall() throws Exception
	{
		List< String > log = engineLog();
		// Assumes the engine has been called at least once; an empty log throws
		// IndexOutOfBoundsException.
		return log.get( log.size() - 1 );
	}

	static List< String > shown( AlertDialog dialog )
	{
		// Returns the title, the message, the positive button text and the negative button text.
		// For the connection-error dialog, which has only an OK button, the test expects an empty
		// negative text rather than a failure.
		return Arrays.asList( shadowOf( dialog ).getTitle().toString(), shadowOf( dialog ).getMessage().toString(),
				dialog.getButton( AlertDialog.BUTTON_POSITIVE ).getText().toString(), dialog.getButton( AlertDialog.BUTTON_NEGATIVE ).getText().toString() );
	}

	@Test
	public void overlayButtons() throws Exception
	{
		ArgoApp app = launch().get();
		for ( String[] button : new String[][] { { "garbevel", "more_games" }, { "mail", "subscribe" } } )
		{
			button( app, button[ 0 ] ).performClick();
			IntentForResult placement = shadowOf( app ).getNextStartedActivityForResult();
			// Tag and request code are joined into one string, for example "more_games 2102", so
			// one assertion checks both.
			assertEquals( button[ 1 ] + " 2102", placement.intent.getStringExtra( "placementTag" ) + " " + placement.requestCode );
			assertEquals( "NativePause 1", lastEngineCall() );
		}
		button( app, "star" ).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals( Arrays.asList( str( "dialog_rate_game_header_text" ), str( "dialog_rate_game_text" ), str( "dialog_rate_game_button_rate_text" ),
				str( "dialog_rate_game_button_later_text" ) ), shown( dialog ) );
		dialog.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		idle();
		// The rate button must open the store page for this package through ACTION_VIEW.
		assertEquals( Intent.ACTION_VIEW + " market://details?id=com.ralratec.shiverpo", next( app ) );
		assertTrue( logged( "FlurryAgent", "event RateOkClick" ) );
		button( app, "star" ).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton( AlertDialog.BUTTON_NEGATIVE ).performClick();
		idle();
		assertTrue( logged( "FlurryAgent", "event RateCancelClick" ) );
	}

	@Test
	public void signInAndAchievements() throws Exception
	{
		// Games.Achievements is a static shared by every test, so unlocks from an earlier test
		// must be cleared first.
		Games.Achievements.unlocked.clear();
		ActivityController< ArgoApp > controller = launch();
		ArgoApp app = controller.get();
		ImageButton play = button( app, "play" );
		assertEquals( app.getResources().getIdentifier( "playg", "drawable", app.getPackageName() ), shadowOf( play.getDrawable() ).getCreatedFromResId() );
		app.onArgoCommandInUIThread( "ev:chapter_complete_0", "" );
		// The Achievements stub throws when the client is not connected, so a chapter finished
		// before sign-in must be recorded for later and not unlocked.
		assertTrue( recorded( "ach_id_ch1" ) && Games.Achievements.unlocked.isEmpty() );
		play.performClick();
		// The GoogleApiClient stub posts its connection result on the main looper, so sign-in only
		// completes after idling.
		idle();
		assertTrue( app.isSignedIn() );
		assertEquals( app.getResources().getIdentifier( "playw", "drawable", app.getPackageName() ), shadowOf( play.getDrawable() ).getCreatedFromResId() );
		// After sign-in the pending ch1 achievement is unlocked exactly once and the button
		// drawable switches from playg to playw.
		assertEquals( Collections.singletonList( str( "ach_id_ch1" ) ), Games.Achievements.unlocked );
		app.onArgoCommandInUIThread( "ev:chapter_complete_1", "" );
		// While signed in, a finished chapter unlocks at once and becomes the second entry.
		assertEquals( str( "ach_id_ch2" ), Games.Achievements.unlocked.get( 1 ) );
		play.performClick();
		// A click while signed in opens the achievements screen for result with code 7107, instead
		// of signing in again.
		assertEquals( 7107, shadowOf( app ).getNextStartedActivityForResult().requestCode );
		// Stopping the activity signs out; starting it again reconnects after the looper idles.
		controller.start().stop();
		assertFalse( app.isSignedIn() );
		controller.start();
		idle();
		assertTrue( app.isSignedIn() );
	}

	@Test
	public void placementResultsResumeTheView() throws Exception
	{
		ArgoApp app = launch().get();
		button( app, "mail" ).performClick();
		IntentForResult placement = shadowOf( app ).getNextStartedActivityForResult();
		Activity fullScreen = Robolectric.buildActivity( FullScreen.class, placement.intent ).create().get();
		// The FullScreen stub finishes with RESULT_CANCELED and a PlayHavenException. Feeding that
		// back for the subscribe tag shows the connection-error dialog and resumes the engine.
		shadowOf( app ).receiveResult( placement.intent, shadowOf( fullScreen ).getResultCode(), shadowOf( fullScreen ).getResultIntent() );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals( Arrays.asList( str( "dialog_connection_error_header_text" ), str( "dialog_connection_error_text" ),
				str( "dialog_connection_error_button_ok_text" ), "" ), shown( dialog ) );
		assertEquals( "NativePause 0", lastEngineCall() );

		// Neither of these results may show a dialog: subscribe with NoContentException, and
		// main_menu with a plain PlayHavenException. Compare subscribe with a plain exception
		// above, which does show one.
		String[][] quiet = { { "subscribe", "no content" }, { "main_menu", "failed" } };
		for ( String[] result : quiet )
		{
			// Pausing before each result means the "NativePause 0" that follows can only come from
			// handling that result.
			app.mView.pause();
			PlayHavenException e = result[ 1 ].equals( "no content" ) ? new NoContentException( "" ) : new PlayHavenException( "" );
			app.onActivityResult( 2102, Activity.RESULT_CANCELED, new Intent().putExtra( "placementTag", result[ 0 ] ).putExtra( "exception", e ) );
			assertEquals( "NativePause 0", lastEngineCall() );
		}
		// Only the connection-error dialog from the first result was shown, so the two results in
		// the loop stayed quiet.
		assertEquals( 1, ShadowDialog.getShownDialogs().size() );
		app.mView.pause();
		// A dismissal and a failure reported through the listener also resume the view, even with
		// null placement and arguments.
		app.contentDismissed( null, null, null );
		assertEquals( "NativePause 0", lastEngineCall() );
		app.mView.pause();
		app.contentFailed( null, null );
		assertEquals( "NativePause 0", lastEngineCall() );
		// A successful rate result sends a Game view hit to the Tracker.
		app.onActivityResult( ArgoApp.RATE_RESULT, Activity.RESULT_OK, null );
		assertTrue( logged( "Tracker", "view Game" ) );
	}

	@Test
	public void analyticsReachTheirServices() throws Exception
	{
		ActivityController< ArgoApp > controller = launch().start();
		ArgoApp app = controller.get();
		// Starting the activity opens a Flurry session for this package with the app's key and
		// reports the start to EasyTracker.
		assertTrue( logged( "FlurryAgent", "session YOUR_FLURRY_API_KEY for com.ralratec.shiverpo" ) && logged( "EasyTracker", "start ArgoApp" ) );
		app.logGAItemPurchased( "gold", 3 );
		// A purchase of "gold" for 3 becomes a transaction whose id, item sku and item name are
		// all the item name, with quantity 1, and then a view hit named after the item.
		assertTrue( logged( "Tracker", "transaction gold total 3 items [gold gold x1 at 3]" ) && logged( "Tracker", "view gold" ) );
		app.logGAEvent( "menu", "open", "options" );
		app.logFlurry( "Opened" );
		// logGAEvent passes no value, so the Tracker logs null as the fourth field.
		assertTrue( logged( "Tracker", "event menu open options null" ) && logged( "FlurryAgent", "event Opened" ) );
		controller.stop();
		assertTrue( logged( "EasyTracker", "stop ArgoApp" ) );
	}
}
