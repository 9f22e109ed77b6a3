/*
 * Abstract base activity on top of the games base activity that gathers services for subclasses: a
 * buttons manager, PlayHaven setup and full-screen placements, Flurry and Google Analytics
 * logging, and achievement unlocking. Subclasses must supply setupButtons. Achievements are
 * recorded locally in shared preferences, keyed by each achievement's resolved string, so
 * resendAchievements can push the earned ones once the games client is connected. The analytics
 * tracker is started in onStart and stopped in onStop.
 */
package com.garbevel.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;
import com.google.analytics.tracking.android.Transaction;
import com.google.android.gms.games.Games;
import com.garbevel.google.games.BaseGameActivity;
import com.garbevel.util.buttons.AndroidButtonsManager;
import com.playhaven.android.Placement;
import com.playhaven.android.PlacementListener;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.OpenRequest;
import com.playhaven.android.view.FullScreen;
import com.playhaven.android.view.PlayHavenView;

public abstract class GarbevelActivity extends BaseGameActivity implements PlacementListener
{

	static final int RC_REQUEST = 10001;

	/**
	 * Null until onCreate runs, so showButtons and hideButtons must not be called before then.
	 */
	private AndroidButtonsManager		mButtonsManager		= null;

	protected final Context mContext = this;
	
	/**
	 * Request code used for PlayHaven full-screen placements; onActivityResult here passes every
	 * result to the superclass without checking it.
	 */
	protected static final int	NS_PLAYHAVEN_RESULT			= 2102;	
	
	protected abstract void setupButtons();

	/**
	 * Only writes to the error log; the user sees nothing.
	 */
	protected void complain( String message )
	{
		Log.e( "GarbevelActivity", "Error: " + message );
	}

	protected void alert( String message )
	{
		AlertDialog.Builder bld = new AlertDialog.Builder( this );
		bld.setMessage( message );
		// A null listener means the OK button just dismisses the dialog.
		bld.setNeutralButton( "OK", null );
		Log.d( "GarbevelActivity", "Showing alert dialog: " + message );
		bld.create().show();
	}

	protected AndroidButtonsManager getButtonManager()
	{
		return mButtonsManager;
	}

	protected void showButtons()
	{
		mButtonsManager.showButtonsLayout();
	}

	protected void hideButtons()
	{
		mButtonsManager.hideButtonsLayout();
	}

	protected void initializePlayHaven( Context ctx, String token, String secret )
	{
		try
		{
			// Configuration and the open request share one try block, so a failure in either is
			// printed and the activity carries on without PlayHaven.
			PlayHaven.configure( ctx, token, secret );
			OpenRequest open = new OpenRequest();
			open.send( ctx );
		}
		catch ( PlayHavenException e )
		{
			e.printStackTrace();
		}
	}
	
	protected void showPlayHavenPlacement( Context context, final String placement )
	{		
		// The placement runs in its own full-screen activity, and its result comes back under
		// NS_PLAYHAVEN_RESULT.
		Intent i = FullScreen.createIntent( context, placement );
		startActivityForResult( i, NS_PLAYHAVEN_RESULT );
	}

    /**
     * These three placement callbacks only log under the tag NS.
     */
    @Override
    public void contentLoaded( Placement placement )
    {
    	Log.d( "NS", "contentLoaded" );
    }

    @Override
    public void contentFailed( Placement placement, PlayHavenException e )
    {
    	Log.d( "NS", "contentFailed" );
    }

    @Override
    public void contentDismissed( Placement placement, PlayHavenView.DismissType dismissType, Bundle data )
    {
    	Log.d( "NS", "contentDismissed" );  	
    }
    
    public void initializeFlurry( String key )
	{
		FlurryAgent.onStartSession( this, key );
	}

	public void logFlurry( String event )
	{
		FlurryAgent.logEvent( event );
	}
	
	public void logGAEvent( String category, String action, String label )
	{
		// The null value argument sends the event with no numeric value attached.
		EasyTracker.getTracker().trackEvent( category, action, label, null );
	}
	
	public void logGAView( String view )
	{
		Tracker tracker = EasyTracker.getTracker();
		tracker.trackView( view );
	}
	
	/**
	 * Records a one-item transaction in which the item string serves as transaction ID, SKU and
	 * name, with quantity 1 and the same price used as both total and item price; a view named
	 * after the item is also tracked.
	 */
	public void logGAItemPurchased( String item, int price )
	{		
		Tracker tracker = EasyTracker.getTracker();
		
		Transaction transaction =
        		new Transaction.Builder( item, price ).build();
		transaction.addItem( 
		        new Transaction.Item.Builder( item , item , price, 1L ).build());		

		tracker.trackTransaction( transaction );
		tracker.trackView( item );
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		// Created after super.onCreate so the activity is fully set up before the manager is built
		// on it.
		mButtonsManager = new AndroidButtonsManager( this );	

		enableDebugLog(true);
	}
	
    @Override
    public void onStart()
    {
      super.onStart();
      // Paired with activityStop in onStop so analytics follows the activity's visible lifetime.
      EasyTracker.getInstance().activityStart( this );   
    }


    @Override
    public void onStop()
    {
      super.onStop();
      EasyTracker.getInstance().activityStop( this );   
    }
	
    @Override
	public void onDestroy()
	{
    	Log.d( "GarbevelActivity", "onDestroy" );
		super.onDestroy();
	}
    
	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
	}
	
	/**
	 * Joined with the resolved app_id string to name the preferences file, so each app keeps its
	 * own record of earned achievements.
	 */
	private static final String PREFERENCES_ACHIEVEMENT_PREFIX = "NEVOPREF_";
	
	protected void unlockAchievement( String achievementStringID )
	{
		// The flag is stored first and committed synchronously, so it survives even when the games
		// client is offline; the remote unlock happens only when connected, and resendAchievements
		// catches up later.
		SharedPreferences sp = getApplicationContext().getSharedPreferences( PREFERENCES_ACHIEVEMENT_PREFIX + getStringFromResources( "app_id" ), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean( getStringFromResources( achievementStringID ), true );
		editor.commit();
		
		if ( getApiClient().isConnected() )
		{
			Games.Achievements.unlock( getApiClient(), getStringFromResources( achievementStringID ) );
		}	
	}

	protected void resendAchievements( String[] achievementStringIDs )
	{
		// Does nothing while disconnected; otherwise unlocks only the IDs whose stored flag is
		// true, and IDs that were never recorded default to false and are skipped.
		if ( getApiClient().isConnected() )
		{
			SharedPreferences sp = getApplicationContext().getSharedPreferences( PREFERENCES_ACHIEVEMENT_PREFIX + getStringFromResources( "app_id" ), Context.MODE_PRIVATE);
			for ( String achievementStringID: achievementStringIDs )
			{
				if ( sp.getBoolean( getStringFromResources( achievementStringID ), false ) )
				{
					Games.Achievements.unlock( getApiClient(), getStringFromResources( achievementStringID ) );
				}
			}
		}			
	}

	/**
	 * Resolves a string resource by name at run time; getIdentifier returns 0 when no string has
	 * that name, and getString then throws Resources.NotFoundException.
	 */
	protected final String getStringFromResources( String key )
	{
		Log.d( "GarbevelActivity", "Getting string " + key + " from resources" );
		int resourceID = getResources().getIdentifier( key, "string", getPackageName() );
		return getResources().getString( resourceID );
	}
}
