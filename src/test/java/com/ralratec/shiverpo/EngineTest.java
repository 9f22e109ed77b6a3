/*
 * Checks how ArgoApp and MainView pass input and events to the native engine, by reading the
 * engine log in which each native call is one line. Touches, keys and pinches must show up as
 * Native lines, and pause and resume must toggle NativePause and the animation manager. Engine
 * commands must open secondary screens, dialogs, the overlay and the keyboard, and record
 * achievements. Several tests call next first to consume the activity started at launch, so that
 * later checks see only new starts.
 */
package com.ralratec.shiverpo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Input to the engine, pause and resume, and engine commands. */
public class EngineTest extends AppTestBase
{
	/**
	 * Each event's time is 20 ms after the one before, so event times keep rising across calls.
	 */
	static long time;

	/** A touch event with one pointer a given x, all at y 100. */
	static MotionEvent touch( int action, float... xs )
	{
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[ xs.length ];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ xs.length ];
		for ( int i = 0; i < xs.length; i++ )
		{
			properties[ i ] = new MotionEvent.PointerProperties();
			properties[ i ].id = i;
			properties[ i ].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[ i ] = new MotionEvent.PointerCoords();
			coords[ i ].x = xs[ i ];
			coords[ i ].y = 100;
		}
		time += 20;
		// The pointer count is xs.length, so a move given two xs reports two pointers; downTime
		// stays 0.
		return MotionEvent.obtain( 0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0 );
	}

	static List< String > sent( String... commands )
	{
		// Produces the exact log lines for these commands; an empty argument leaves a trailing
		// space, as in "cm:GamePurchased ".
		return Arrays.stream( commands ).map( c -> "NativeSendArgoCommand " + c ).toList();
	}

	@Test
	public void touchesAndKeysReachTheEngine() throws Exception
	{
		MainView view = launch().get().mView;
		view.onTouchEvent( touch( MotionEvent.ACTION_DOWN, 10 ) );
		view.onTouchEvent( touch( MotionEvent.ACTION_MOVE, 20 ) );
		view.onTouchEvent( touch( MotionEvent.ACTION_UP, 30 ) );
		// Back is consumed and sent to the engine as cm:gotomainmenu.
		assertTrue( view.onKey( view, KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) ) );
		// Other keys are not consumed but still reach the engine as NativeKeyDown and NativeKeyUp
		// with the key code, 29 for KEYCODE_A.
		assertFalse( view.onKey( view, KeyEvent.KEYCODE_A, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A ) ) );
		assertFalse( view.onKey( view, KeyEvent.KEYCODE_A, new KeyEvent( KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A ) ) );
		List< String > log = engineLog();
		// The last six log lines must be exactly these six, in this order.
		assertEquals( Arrays.asList( "NativeTouch 10 100", "NativeMove 20 100", "NativeUntouch 30 100", sent( "cm:gotomainmenu " ).get( 0 ),
				"NativeKeyDown 29", "NativeKeyUp 29" ), log.subList( log.size() - 6, log.size() ) );
	}

	@Test
	public void pinchZooms() throws Exception
	{
		MainView view = launch().get().mView;
		// Puts pointer index 1 into the action bits, so the down and up events refer to the second
		// finger.
		int pointer2 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		view.onTouchEvent( touch( MotionEvent.ACTION_DOWN, 300 ) );
		view.onTouchEvent( touch( MotionEvent.ACTION_POINTER_DOWN | pointer2, 300, 500 ) );
		// The fingers start 200 apart (300 and 500) and spread to 800 apart (0 and 800), four
		// times the starting distance.
		for ( int spread = 100; spread <= 300; spread += 50 )
			view.onTouchEvent( touch( MotionEvent.ACTION_MOVE, 300 - spread, 500 + spread ) );
		view.onTouchEvent( touch( MotionEvent.ACTION_POINTER_UP | pointer2, 0, 800 ) );
		List< String > zoom = engineLog().stream().filter( l -> l.contains( "zoom" ) ).toList();
		// A pinch is framed by zoom-b first and zoom-e last; the zoom-f just before the end must
		// carry a factor above 1.5.
		assertEquals( sent( "cm:level.zoom-b " ).get( 0 ), zoom.get( 0 ) );
		assertTrue( Float.parseFloat( zoom.get( zoom.size() - 2 ).replace( sent( "cm:level.zoom-f " ).get( 0 ), "" ) ) > 1.5f );
		assertEquals( sent( "cm:level.zoom-e " ).get( 0 ), zoom.get( zoom.size() - 1 ) );
	}

	@Test
	public void pauseAndResume() throws Exception
	{
		ActivityController< ArgoApp > controller = launch().start().resume().pause();
		ArgoApp app = controller.get();
		assertTrue( engineLog().contains( "NativePause 1" ) );
		// Pausing deactivates the app's animation manager.
		assertFalse( (Boolean) field( app.mAnimationManager, "mActive" ) );
		// Set before resuming, so the test can show that resume clears it.
		app.m_secondaryActivityOpen = true;
		controller.resume();
		List< String > log = engineLog();
		// Resuming sends NativePause 0 as the most recent engine call.
		assertEquals( "NativePause 0", log.get( log.size() - 1 ) );
		assertTrue( (Boolean) field( app.mAnimationManager, "mActive" ) );
		assertFalse( app.m_secondaryActivityOpen );
	}

	@Test
	public void mainMenuShowsAndHidesTheOverlay() throws Exception
	{
		ArgoApp app = launch().get();
		// Consumes whatever activity the launch started.
		next( app );
		// The overlay table is reached through the buttons manager's layout.
		View table = (View) field( field( field( app, "mButtonsManager" ), "mButtonsLayout" ), "table" );
		MainView.onArgoCommand( "ev:MainMenuEnter", "" );
		// Runs the main-looper work the command caused before the overlay is checked.
		idle();
		assertTrue( table.getParent() != null && recorded( "ach_id_buy" ) );
		// Entering the main menu starts the activity tagged main_menu.
		assertEquals( "main_menu", next( app ) );
		MainView.onArgoCommand( "ev:MainMenuLeave", "" );
		idle();
		assertNull( table.getParent() );
	}

	@Test
	public void secondaryScreensOpenOneAtATime() throws Exception
	{
		ActivityController< ArgoApp > controller = launch();
		ArgoApp app = controller.get();
		next( app );
		app.onArgoCommandInUIThread( "cm:Purchase", "" );
		// The second Purchase arrives while a secondary screen is already open, so it must not
		// start another.
		app.onArgoCommandInUIThread( "cm:Purchase", "" );
		idle();
		assertEquals( "UnlockNowActivity", next( app ) );
		assertNull( next( app ) );
		// Going through resume clears m_secondaryActivityOpen, as pauseAndResume shows, so another
		// screen may open.
		controller.start().resume().pause();
		app.onArgoCommandInUIThread( "cm:RateGame", "" );
		idle();
		assertEquals( "RatingActivity", next( app ) );
	}

	@Test
	public void chaptersAndLoading() throws Exception
	{
		// Cleared first so that only the GameLoadingCompleted command below can set it.
		MainView.loadingComplete.set( false );
		ArgoApp app = launch().get();
		next( app );
		app.onArgoCommandInUIThread( "ev:chapter_complete_2", "" );
		// Completing chapter 2 records ach_id_ch3 only: the achievement is one above the chapter
		// number.
		assertTrue( recorded( "ach_id_ch3" ) && !recorded( "ach_id_ch4" ) );
		assertEquals( "section_complete", next( app ) );
		app.onArgoCommandInUIThread( "ev:chapter_complete_3", "" );
		// Chapter 3 also logs FullVersionFinished under the FlurryAgent tag and opens
		// full_version_complete.
		assertTrue( recorded( "ach_id_ch4" ) && logged( "FlurryAgent", "event FullVersionFinished" ) );
		assertEquals( "full_version_complete", next( app ) );
		app.onArgoCommandInUIThread( "cm:GameLoadingCompleted", "" );
		assertTrue( MainView.loadingComplete.get() && engineLog().containsAll( sent( "cm:GamePurchased " ) ) );
		assertEquals( "game_load", next( app ) );
	}

	@Test
	public void profileDialogSendsTheUpperCasedName() throws Exception
	{
		ArgoApp app = launch().get();
		app.onArgoCommandInUIThread( "cm:OpenNewProfileDialog", "ivan" );
		app.onArgoCommandInUIThread( "cm:OpenNewProfileDialog", "ivan" );
		// A second request while the dialog is open shows no second dialog.
		assertEquals( 1, ShadowDialog.getShownDialogs().size() );
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		EditText input = (EditText) shadowOf( dialog ).getView();
		input.append( "5" );
		// A digit is rejected with the only_letters_allowed error and is not added.
		assertEquals( str( "only_letters_allowed" ), input.getError().toString() );
		input.append( "abcde" );
		// The field keeps 8 characters: "ivan" plus "abcd", and the "e" is dropped.
		assertEquals( "ivanabcd", input.getText().toString() );
		dialog.getButton( AlertDialog.BUTTON_POSITIVE ).performClick();
		idle();
		List< String > expected = sent( "cm:NewProfileName IVANABCD", "cm:GamePurchased " );
		// The lines may arrive after idle returns, so this polls up to 100 times at 50 ms, 5 s at
		// most.
		for ( int i = 0; i < 100 && !engineLog().containsAll( expected ); i++ ) Thread.sleep( 50 );
		List< String > log = engineLog();
		assertEquals( expected, log.subList( log.size() - 2, log.size() ) );

		app.onArgoCommandInUIThread( "cm:OpenNewProfileDialog", "" );
		assertEquals( 2, ShadowDialog.getShownDialogs().size() );
		ShadowAlertDialog.getLatestAlertDialog().getButton( AlertDialog.BUTTON_NEGATIVE ).performClick();
		idle();
		Thread.sleep( 200 );
		// Cancelling the dialog sends nothing: the log is unchanged after 200 ms.
		assertEquals( log, engineLog() );
	}

	@Test
	public void keyboardFollowsTheEngine() throws Exception
	{
		ArgoApp app = launch().get();
		InputMethodManager input = (InputMethodManager) app.getSystemService( Context.INPUT_METHOD_SERVICE );
		MainView.showKeyboard();
		idle();
		// showKeyboard and hideKeyboard must change the soft input state once idle runs their
		// work.
		assertTrue( shadowOf( input ).isSoftInputVisible() );
		MainView.hideKeyboard();
		idle();
		assertFalse( shadowOf( input ).isSoftInputVisible() );
		assertTrue( engineLog().containsAll( sent( "cm:GamePurchased " ) ) );
	}
}
