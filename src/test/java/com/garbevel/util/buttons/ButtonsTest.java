/*
 * Exercises AndroidButtonsManager and ButtonManager on a bare Activity. The first test checks that
 * a static button ends up in the overlay table inside the container. The second checks that an
 * animated button's frames run only while the layout is shown, and the result codes of hide, show
 * and destroy. The last checks that ButtonManager hides and shows both a view it found by id and a
 * button it created.
 */
package com.garbevel.util.buttons;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.garbevel.main.ButtonManager;
import com.ralratec.shiverpo.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The overlay buttons and the button manager. */
public class ButtonsTest extends AppTestBase
{
	/**
	 * JUnit builds a new test instance for each test method, so every test gets a fresh activity
	 * and manager.
	 */
	Activity a = Robolectric.buildActivity( Activity.class ).setup().get();
	AndroidButtonsManager m = new AndroidButtonsManager( a );

	int drawable( String name )
	{
		// Returns 0 if no drawable of that name exists.
		return a.getResources().getIdentifier( name, "drawable", a.getPackageName() );
	}

	ImageButton button( int type, String id, String... images )
	{
		m.createButton( type, id, null );
		// Each image becomes a 50 ms frame.
		for ( String image : images ) m.addImageToButton( id, image, 50 );
		// A sum of 0 means both calls returned 0, which is the code the other test shows for a
		// call that took effect.
		assertEquals( 0, m.addButton( id ) + m.showButton( id ) );
		return m.mButtonsLayout.buttons.get( id ).getView();
	}

	@Test
	public void staticButtonShowsInTheOverlay()
	{
		m.createButtonsLayout( 300, 100, Gravity.BOTTOM, 0 );
		ImageButton b = button( AndroidButtonsManager.BUTTON_TYPE_STATIC, "s", "star" );
		m.showButtonsLayout();

		assertSame( m.mContainer, m.mButtonsLayout.table.getParent() );
		// The table's first row holds the button as its first child.
		assertSame( b, ( (ViewGroup) m.mButtonsLayout.table.getChildAt( 0 ) ).getChildAt( 0 ) );
		assertEquals( View.VISIBLE, b.getVisibility() );
		assertEquals( drawable( "star" ), shadowOf( b.getDrawable() ).getCreatedFromResId() );
	}

	@Test
	public void layoutRunsAnimatedButtonsAndIdsAnswer()
	{
		m.createButtonsLayout( 300, 100, Gravity.BOTTOM, 0 );
		// An animated button keeps its frames in an AnimationDrawable background.
		AnimationDrawable frames = (AnimationDrawable) button( AndroidButtonsManager.BUTTON_TYPE_ANIMATED, "a", "star", "mail" ).getBackground();
		m.showButtonsLayout();
		assertTrue( frames.isRunning() );
		// With 50 ms frames, 60 ms lands inside the second frame, at index 1.
		shadowOf( a.getMainLooper() ).idleFor( Duration.ofMillis( 60 ) );
		assertSame( frames.getFrame( 1 ), frames.getCurrent() );

		m.hideButtonsLayout();
		assertFalse( frames.isRunning() );
		// Hiding the layout detaches the table from the container.
		assertNull( m.mButtonsLayout.table.getParent() );
		// A successful call returns 0; an unknown id such as "x" returns 1. Once "a" is destroyed
		// it counts as unknown, so the later show, hide and a second destroy all return 1.
		assertArrayEquals( new int[] { 0, 1, 1, 0, 1, 1, 1 }, new int[] { m.hideButton( "a" ), m.hideButton( "x" ), m.showButton( "x" ),
				m.destroyButton( "a" ), m.showButton( "a" ), m.hideButton( "a" ), m.destroyButton( "a" ) } );
	}

	@Test
	public void managerShowsAndHidesCreatedAndAddedButtons()
	{
		View added = new View( a );
		added.setId( 7 );
		a.setContentView( added );
		ButtonManager bm = new ButtonManager( a );
		View.OnClickListener listener = v -> {};
		bm.addButton( 7, listener );
		bm.createButton( drawable( "star" ), listener );
		// The content frame holds the view set above at index 0, so the created button is appended
		// at index 1.
		ImageButton created = (ImageButton) ( (ViewGroup) a.findViewById( android.R.id.content ) ).getChildAt( 1 );
		assertEquals( drawable( "star" ), shadowOf( created.getDrawable() ).getCreatedFromResId() );
		assertSame( listener, shadowOf( created ).getOnClickListener() );

		bm.hideButtons();
		// hideButtons uses GONE, so the hidden views also give up their layout space.
		assertEquals( View.GONE, added.getVisibility() );
		assertEquals( View.GONE, created.getVisibility() );
		bm.showButtons();
		assertTrue( added.isShown() && created.isShown() );
	}
}
