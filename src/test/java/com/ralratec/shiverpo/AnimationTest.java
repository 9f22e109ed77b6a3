/*
 * Drives RatingActivity, UnlockNowActivity and the animation classes on Robolectric's clock. tick
 * moves uptime forward and then lets AnimationManager run on the main looper, so each animation
 * reads the new elapsed time. Images are compared by their top-left pixel against asset files.
 * Each screen test first checks that its buttons finish the activity, then follows its animations,
 * and ends by checking that the manager has no tick listeners left after destroy.
 */
package com.ralratec.shiverpo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.ralratec.animation.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Set;

/** The rating and unlock screens and the animation library they run on. */
public class AnimationTest extends AppTestBase
{
	static void tick( long ms )
	{
		// The clock is advanced before tasks run, so the ticks that follow compute elapsed time
		// from the new uptime.
		ShadowSystemClock.advanceBy( Duration.ofMillis( ms ) );
		// Runs at most four queued main-looper tasks rather than idling until the queue is empty.
		for ( int i = 0; i < 4; i++ ) shadowOf( getMainLooper() ).runOneTask();
	}

	static View view( Activity a, String id )
	{
		return a.findViewById( a.getResources().getIdentifier( id, "id", a.getPackageName() ) );
	}

	static int pixel( Object image ) throws Exception
	{
		// A String is decoded from the app's assets; anything else must be an ImageView holding a
		// BitmapDrawable.
		return ( image instanceof String ? BitmapFactory.decodeStream( context().getAssets().open( (String) image ) )
				: ( (BitmapDrawable) ( (ImageView) image ).getDrawable() ).getBitmap() ).getPixel( 0, 0 );
	}

	static AbsoluteLayout.LayoutParams rect( View v )
	{
		return (AbsoluteLayout.LayoutParams) v.getLayoutParams();
	}

	/** Each button finishes a screen of its own; then one more screen is opened and returned. */
	static < T extends Activity > ActivityController< T > screen( Class< T > c, String... buttons )
	{
		for ( String b : buttons )
		{
			// Every button gets a freshly built screen, because the click is expected to finish
			// it.
			ActivityController< T > a = Robolectric.buildActivity( c ).create().start().resume();
			view( a.get(), b ).performClick();
			assertTrue( b, a.get().isFinishing() );
			a.pause();
		}
		return Robolectric.buildActivity( c ).create().start().resume();
	}

	static void assertStopsOnDestroy( ActivityController< ? > c ) throws Exception
	{
		// The manager is read before teardown so it can still be inspected after destroy.
		Object manager = field( c.get(), "mAnimationManager" );
		c.pause().stop().destroy();
		// Runs any work the teardown posted before the listener set is read.
		shadowOf( getMainLooper() ).idle();
		assertTrue( ( (Set< ? >) field( manager, "mListeners" ) ).isEmpty() );
	}

	@Test
	public void ratingScreen() throws Exception
	{
		ActivityController< RatingActivity > c = screen( RatingActivity.class, "rateButton", "rateCancelButton" );
		RatingActivity a = c.get();
		ImageView button = (ImageView) view( a, "rateButton" );
		// After 200 ms the looped rate-button animation must be showing the rate_button_frame_02
		// asset.
		tick( 200 );
		assertEquals( pixel( "rating/rate_button_frame_02.png" ), pixel( button ) );

		// The scroll view needs a size before an image is tapped; the zoomed 600×900 keeps the 2:3
		// ratio of the normal 360×540 and fills the 900 height.
		view( a, "ratingScrollView" ).layout( 0, 0, 1000, 900 );
		ViewGroup strip = (ViewGroup) view( a, "ratingScrollContainer" );
		assertEquals( 35, strip.getChildCount() );
		View image = strip.getChildAt( 17 );
		// The first tap zooms the image within 500 ms.
		image.performClick();
		tick( 500 );
		assertEquals( 600, rect( image ).width );
		assertEquals( 900, rect( image ).height );
		// A second tap returns the image to 360×540, which takes up to 1200 ms.
		image.performClick();
		tick( 1200 );
		for ( int i = 0; i < 35; i++ )
		{
			View p = strip.getChildAt( i );
			// i % 5 + 1 cycles frame01 to frame05, so the 35 images are the five frames seven
			// times over, still in order after the zoom.
			assertEquals( pixel( "rating/frame0" + ( i % 5 + 1 ) + ".png" ), pixel( p ) );
			assertEquals( 360, rect( p ).width );
			assertEquals( 540, rect( p ).height );
		}
		assertStopsOnDestroy( c );
	}

	@Test
	public void unlockScreen() throws Exception
	{
		ActivityController< UnlockNowActivity > c = screen( UnlockNowActivity.class, "unlockNowButton", "notYetButton" );
		ViewGroup slides = (ViewGroup) view( c.get(), "slideShow" );
		// A zero-length tick runs the queued tasks without moving the clock.
		tick( 0 );
		assertEquals( View.VISIBLE, slides.getChildAt( 0 ).getVisibility() );
		assertEquals( View.INVISIBLE, slides.getChildAt( 1 ).getVisibility() );
		tick( 4400 );
		// At 4400 ms slide 1 is midway through fading in: 127 is 255 / 2 rounded down.
		assertEquals( 127, ( (ImageView) slides.getChildAt( 1 ) ).getImageAlpha() );
		// Paused mid-fade and back once slide 1 is the current slide, it is fully opaque again.
		c.pause();
		ShadowSystemClock.advanceBy( Duration.ofMillis( 15700 ) );
		c.resume();
		tick( 0 );
		assertEquals( 255, ( (ImageView) slides.getChildAt( 1 ) ).getImageAlpha() );
		// With one or two slides the previous one is also the current or the next one, and it must stay shown.
		SlideShow one = new SlideShow( context() ), two = new SlideShow( context() );
		one.addView( new ImageView( context() ) );
		two.addView( new ImageView( context() ) );
		two.addView( new ImageView( context() ) );
		// Both slide shows share the activity's manager, so tick drives them along with the
		// screen.
		one.start( (AnimationManager) field( c.get(), "mAnimationManager" ) );
		two.start( (AnimationManager) field( c.get(), "mAnimationManager" ) );
		tick( 4400 );
		assertEquals( View.VISIBLE, one.getChildAt( 0 ).getVisibility() );
		assertEquals( 255, ( (ImageView) one.getChildAt( 0 ) ).getImageAlpha() );
		assertEquals( View.VISIBLE, two.getChildAt( 1 ).getVisibility() );
		one.stop();
		two.stop();
		assertStopsOnDestroy( c );
	}

	@Test
	public void animationLibrary() throws Exception
	{
		AnimationManager m = new AnimationManager();
		m.start();
		int[] v = new int[ 3 ];
		// All three go from 0 to 1000 over 1000 ms: a one-shot eased, a looped eased and a looped
		// linear animation.
		AnimationHelperIntProcessor once = AnimationHelper.animateInt( 0, 1000, 1000, x -> v[ 0 ] = x, false, m );
		AnimationHelperIntProcessor loop = AnimationHelper.animateInt( 0, 1000, 1000, x -> v[ 1 ] = x, true, m );
		AnimationHelper.animateInt( 0, 1000, 1000, x -> v[ 2 ] = x, true, m ).setLinear();
		ZoomAnimatedImage zoom = new ZoomAnimatedImage( context(), Bitmap.createBitmap( 1, 1, Bitmap.Config.ARGB_8888 ) );
		// The zoom starts from the rect just set, (1, 2, 3, 4), and must end exactly on (10, 20,
		// 30, 40).
		zoom.setRect( 1, 2, 3, 4 );
		zoom.setRectAnimated( 10, 20, 30, 40, 1000, m );
		AbsoluteLayout box = new AbsoluteLayout( context() );
		new TapAnimation( 100, 50, box, m, Robolectric.buildActivity( Activity.class ).get() ).start();
		ImageView tap = (ImageView) box.getChildAt( 0 );
		// The tap at (100, 50) puts its image at (84, 34), 16 px left of and above the tap point.
		assertEquals( 84, rect( tap ).x );
		assertEquals( 34, rect( tap ).y );
		assertEquals( pixel( "tap/tap1.png" ), pixel( tap ) );

		tick( 250 );
		// At 250 ms the eased value is (1 − cos(π·0.25)) / 2 × 1000 ≈ 146.4, truncated to 146; the
		// linear value is 250.
		assertArrayEquals( new int[]{ 146, 146, 250 }, v );
		assertEquals( pixel( "tap/tap8.png" ), pixel( tap ) );
		tick( 750 );
		// At 1000 ms the one-shot stops on exactly 1000, while 1000 % 1000 = 0 brings both looped
		// values back to 0.
		assertArrayEquals( new int[]{ 1000, 0, 0 }, v );
		// By 1000 ms the tap animation has removed its image from the layout.
		assertEquals( 0, box.getChildCount() );
		AbsoluteLayout.LayoutParams r = rect( zoom );
		assertArrayEquals( new int[]{ 10, 20, 30, 40 }, new int[]{ r.x, r.y, r.width, r.height } );
		loop.stop();
		tick( 100 );
		// Had the stopped loop kept running, 100 ms would give (1 − cos(0.1π)) / 2 × 1000 ≈ 24,
		// not 0.
		assertEquals( 0, v[ 1 ] );
		// A finished one-shot removes itself from the manager's listener set.
		assertFalse( ( (Set< ? >) field( m, "mListeners" ) ).contains( once ) );
		m.stop();
	}
}
