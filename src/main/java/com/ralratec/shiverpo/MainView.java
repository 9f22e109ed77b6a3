/*
 * OpenGL surface view that bridges Android input and the render loop to a native engine through
 * static native methods. The constructor starts the native side, installs a renderer, takes key
 * focus and sets up a pinch detector that sends zoom commands. Key, touch and pause or resume
 * events are forwarded as native calls. The renderer reports surface sizes in landscape order and
 * draws only after DownloaderActivity marks downloading complete. Static helpers forward keyboard
 * requests and commands to ArgoApp.
 */
package com.ralratec.shiverpo;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class MainView extends GLSurfaceView implements View.OnKeyListener
{
	// Data I/O
	public static native void NativeSetFolders( String data, String apk,
			String obb, String language, AssetManager assets );

	public static native void NativeStart();

	public static native void NativeQuit();

	public static native void NativeSendArgoCommand( String commandID,
			String param );

	public static native void NativeResize( int width, int height );

	/**
	 * A nonzero return from a frame makes onDrawFrame force the app to shut down.
	 */
	public static native int NativeRender();

	/**
	 * Takes 1 to pause and 0 to resume, as pause and resume pass it.
	 */
	public static native void NativePause( int pause );

	public static native void NativeKeyDown( int key );

	public static native void NativeKeyUp( int key );

	public static native void NativeTouch( int x, int y );

	public static native void NativeUntouch( int x, int y );

	public static native void NativeMove( int x, int y );

	public static void showKeyboard()
	{
		Log.d( "ARGO", "showKeyboard()" );
		ArgoApp.showKeyboard();
	}

	public static void hideKeyboard()
	{
		Log.d( "ARGO", "hideKeyboard()" );
		ArgoApp.hideKeyboard();
	}

	public static void onArgoCommand( String commandID, String param )
	{
		// The command runs later, on whatever thread ArgoApp.post delivers to, not on the caller's.
		ArgoApp.post( new Runnable()
		{
			public void run()
			{
				ArgoApp.onArgoCommand( commandID, param );
			}
		} );
	}

	
	/**
	 * An AtomicBoolean, so a value set on one thread is seen on the others; it starts false.
	 */
	public static AtomicBoolean loadingComplete = new AtomicBoolean( false );
	public MainView( Context context, AttributeSet attrs )
	{
		super( context, attrs );

		// Native start comes before setRenderer, so the engine is running before any surface
		// callback reaches it.
		NativeStart();
		setRenderer( new MyRenderer() );
		Log.v( "ARGO", "==MainView->setRenderer(new MyRenderer())[2]" );
		// Focus plus focusable-in-touch-mode keep key events arriving at onKey while the user is
		// touching the screen.
		requestFocus();
		setFocusableInTouchMode( true );
		setOnKeyListener( this );
		mScaleGestureDetector = new ScaleGestureDetector( context,
				new ScaleGestureDetector.OnScaleGestureListener()
				{
					@Override
					public boolean onScaleBegin( ScaleGestureDetector detector )
					{
						// A pinch sends zoom-b once at the start, zoom-f with the scale factor at
						// each step, and zoom-e at the end.
						MainView.NativeSendArgoCommand( "cm:level.zoom-b", "" );
						return true;
					}

					@Override
					public void onScaleEnd( ScaleGestureDetector detector )
					{
						MainView.NativeSendArgoCommand( "cm:level.zoom-e", "" );
					}

					@Override
					public boolean onScale( ScaleGestureDetector detector )
					{
						MainView.NativeSendArgoCommand( "cm:level.zoom-f", Float
								.toString( detector
										.getScaleFactor() ) );
						// Returning false keeps the detector from resetting its reference span, so
						// each factor is measured from the gesture start: spreading from 100 px to
						// 150 then 200 px reports 1.5 and then 2.0, not 1.5 and 1.33.
						return false;
					}
				} );
		Log.v( "ARGO", "==MainView[2]" );
	}

	@Override
	protected void onFocusChanged( boolean focused, int direction,
			Rect previouslyFocusedRect )
	{
		Log.v( "ARGO", "==MainView.onFocusChanged( "
				+ Boolean.toString( focused ) + ", " + Integer.toString( direction ) + " )" );
		super.onFocusChanged( focused, direction, previouslyFocusedRect );
	}

	@Override
	public boolean onKey( View v, int keyCode, KeyEvent event )
	{
		boolean result = true;
		int keyActions = event.getAction();
		switch ( keyCode )
		{
		// Only the back key's press is sent, as a main-menu command, and returning true stops
		// the system from finishing the activity on back.
		case KeyEvent.KEYCODE_BACK:
			if ( keyActions == KeyEvent.ACTION_DOWN )
				MainView.NativeSendArgoCommand( "cm:gotomainmenu", "" );
			break;
		default:
			if ( keyActions == KeyEvent.ACTION_DOWN )
			{
				NativeKeyDown( keyCode );
			}
			if ( keyActions == KeyEvent.ACTION_UP )
			{
				NativeKeyUp( keyCode );
			}
			// Other keys return false so the system still handles them after native sees them.
			result = false;
		}
		return result;
	}

	@Override
	public boolean onTouchEvent( MotionEvent event )
	{
		// The detector sees every event first, and the same event still goes on as touch or move,
		// so a pinch also moves the primary touch point.
		mScaleGestureDetector.onTouchEvent( event );
		int x = (int) event.getX();
		int y = (int) event.getY();

		// getAction is compared unmasked, so secondary-pointer down and up events match no case
		// and only the primary pointer's coordinates reach native.
		switch ( event.getAction() )
		{
		case MotionEvent.ACTION_DOWN:
			NativeTouch( x, y );
			break;

		case MotionEvent.ACTION_MOVE:
			NativeMove( x, y );
			break;

		case MotionEvent.ACTION_UP:
			NativeUntouch( x, y );
			break;
		}

		// Always true so this view keeps receiving the rest of each gesture.
		return true;
	}

	public void pause()
	{
		// When paused, frames are drawn only on request instead of continuously.
		setRenderMode( RENDERMODE_WHEN_DIRTY );
		NativePause( 1 );
	}

	public void resume()
	{
		setRenderMode( RENDERMODE_CONTINUOUSLY );
		NativePause( 0 );
	}

	private ScaleGestureDetector	mScaleGestureDetector	= null;

	class MyRenderer implements GLSurfaceView.Renderer
	{

		@Override
		public void onSurfaceCreated( GL10 gl, EGLConfig config )
		{
			Log.v( "ARGO", "==MyRenderer->onSurfaceCreated()" );
			// Size starts at 0x0; the real size arrives in onSurfaceChanged.
			NativeResize( 0, 0 );
		}

		@Override
		public void onSurfaceChanged( GL10 gl, int width, int height )
		{
			Log.v( "ARGO", "==MyRenderer->onSurfaceChanged() " + width + "x"
					+ height );
			// Sizes always go to native in landscape order: 720x1280 becomes 1280x720.
			if ( width < height )
			{
				Log.v( "ARGO", "Width and height were swapped" );
				int temp = width;
				width = height;
				height = temp;
			}
			NativeResize( width, height );
			// restartAds is handed to ArgoApp.post rather than called directly on the renderer
			// thread.
			ArgoApp.post( new Runnable()
			{
				public void run()
				{
					ArgoApp.getInstance().restartAds();
				}
			} );
		}

		@Override
		public void onDrawFrame( GL10 gl )
		{
			// Until the download flag is set, frames render nothing.
			if ( DownloaderActivity.downloadingComplete.get() )
			{
				int nc = NativeRender();
				if ( nc != 0 )
				{
					Log.v( "ARGO", "==NativeRender() returns " + Integer.toString( nc ) );
					ArgoApp.forceShutdown();
				}						
			}

		}

	}
}
