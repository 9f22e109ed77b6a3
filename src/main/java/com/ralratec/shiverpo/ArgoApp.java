/*
 * Main activity hosting the native game view: it loads the native library, hands native code its
 * folder paths, builds a row of corner buttons and launches DownloaderActivity to fetch the
 * expansion file. Native code reports commands through onArgoCommand, which reposts them to the
 * main-thread Handler, and onArgoCommandInUIThread dispatches them to PlayHaven placements, Flurry
 * and analytics logging, achievements, secondary activities or the player-name dialog. The static
 * instance and its Handler are set in onCreate and used by every static helper. Pause state and a
 * deferred-placement flag are shared between the lifecycle methods, the dispatcher and restartAds.
 */
package com.ralratec.shiverpo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralratec.animation.AnimationManager;
import com.google.android.gms.games.Games;
import com.garbevel.main.GarbevelActivity;
import com.playhaven.android.Placement;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.req.NoContentException;
import com.playhaven.android.view.PlayHavenView;

import java.io.File;

public class ArgoApp extends GarbevelActivity
{
	static
	{
		// Runs once when the class is initialized, so the library is loaded before onCreate calls
		// any MainView native method.
		System.loadLibrary("ArgoApp");
	}

	/**
	 * Null until onCreate runs; post, showKeyboard, hideKeyboard and onArgoCommand dereference it,
	 * so calling them earlier throws a NullPointerException.
	 */
	private static ArgoApp ourInstance 	= null;
	/**
	 * Stays -1 until the first menu command, becomes 1 on ev:MainMenuEnter or cm:ToMainmenu and 0
	 * on ev:MainMenuLeave or cm:ToSubmenu; restartAds refreshes the buttons only when it is 1.
	 */
	public static	int		mInMainMenu = -1;
	/**
	 * True between onPause and onResume; cm:InGameMenuShow checks it to decide whether to show the
	 * pause_menu placement now or defer it.
	 */
	private static boolean  mIsPaused	= false;
	/**
	 * Set when a pause_menu placement was deferred because the activity was paused; restartAds
	 * shows that placement and clears the flag.
	 */
	private static boolean  mShouldShowADs = false;
	
	/**
	 * Prevents a second name dialog from opening while one is showing; only the dialog's OK or
	 * Cancel button clears it.
	 */
	private boolean			mRunningNewProfile;
	
	/**
	 * Started in onResume and stopped in onPause, so it runs only while the activity is in the
	 * foreground.
	 */
	final AnimationManager mAnimationManager = new AnimationManager();

	/* Настройки рекламы */
	boolean m_adsVisible;  // Флаг показывания рекламы ( True - показывать, False - не показывать )
	
	/* PlayHaven SDK configurations */
    static final String PH_TOKEN  = "YOUR_PLAYHAVEN_TOKEN";
    static final String PH_SECRET = "YOUR_PLAYHAVEN_SECRET";

	/* Flurry analytics configurations */
    static final String FLURRY_KEY = "YOUR_FLURRY_API_KEY";

	/* Flag for secondary activities (RatingActivity, UnlockNowActivity) */
	boolean m_secondaryActivityOpen;

	public static ArgoApp getInstance()
	{
		return ourInstance;
	}

	/**
	 * Created at the start of onCreate on the main thread, so every runnable posted through it
	 * runs on the UI thread.
	 */
	public Handler	mHandler;

	/**
	 * Lets native code and other threads reach the UI thread; it needs onCreate to have run first.
	 */
	public static void post(Runnable r)
	{
		getInstance().mHandler.post(r);
	}

	public static void forceShutdown()
	{
	    // Ends the process at once, so onPause, onStop and onDestroy are not called.
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Looked up by resource name in onCreate; every native call that must run on the view's queue
	 * goes through it.
	 */
	public MainView	mView;
	
	//	------------------------------------------------------------------------------
	//	Game constants
	//	------------------------------------------------------------------------------
	static final long EXP_FILE_SIZE		= 227968175L;
	/**
	 * Forms the expansion file name: version 3 with package p gives main.3.p.obb.
	 */
	static final int  EXP_FILE_VERSION	= 3;


	/**
	 * Kept as a field and passed to native code, which reads packaged assets through it.
	 */
	public AssetManager mAssetManager;

	//	------------------------------------------------------------------------------
	//	onCreate
	//	------------------------------------------------------------------------------
	@Override public void onCreate(Bundle savedInstanceState)
	{
		Log.v("ARGO", "==onCreate");
		// Created before anything else so posts from native code have a Handler as soon as the
		// instance is published.
		mHandler = new Handler();
		// A window feature has to be requested before content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//without title
		super.onCreate(savedInstanceState);
		ourInstance = this;

		mAssetManager = getAssets();
		
		String apkpath	= getPackageResourcePath	(); 
		String filesdir = getFilesDir				().getAbsolutePath();
		// The device language is only logged; native code receives fixedLanguage instead.
		String language	= getResources				().getConfiguration().locale.getLanguage();
		Log.v("ARGO", "==PackageResourcePath "+apkpath );
		Log.v("ARGO", "==FilesDir "+filesdir );
		String fixedLanguage = "ru";
		Log.v("ARGO", "==Locale "+language + "  " +fixedLanguage);

		String extPath = Environment.getExternalStorageDirectory().toString();
		
		// Expansion directory is <external storage>/Android/obb/<package>.
		File expPath = new File( extPath + "/Android/obb/" + getPackageName() );
		// For package p this becomes <external storage>/Android/obb/p/main.3.p.obb.
		String obbpath = expPath + File.separator + "main." + EXP_FILE_VERSION + "." + getPackageName() + ".obb";
		
		// Native code learns its data, APK and OBB locations before the view is inflated.
		MainView.NativeSetFolders(filesdir, apkpath, obbpath, fixedLanguage, mAssetManager );
		
		//	FullScreen
		getWindow().setFlags	(WindowManager.LayoutParams.FLAG_FULLSCREEN , WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout and view are found by name with getIdentifier, so renaming the main layout or
		// main_view id breaks this lookup.
		setContentView			(getResources().getIdentifier("main", "layout", getPackageName()));
		mView = (MainView)		(this.findViewById(getResources().getIdentifier("main_view", "id", getPackageName())));
		setRequestedClients(CLIENT_GAMES);

		initializePlayHaven	(ArgoApp.getInstance(), PH_TOKEN, PH_SECRET );

		// Buttons are sized from the display, so this runs after the content view is set.
		setupButtons		();
		initializeFlurry(FLURRY_KEY);

        // DownloaderActivity is opened on every create; onRestart reopens it only while the
        // expansion files are missing.
        Intent launchIntent = new Intent(this, DownloaderActivity.class);
        startActivity(launchIntent);
	}

	//---------------------------------------------------------------------
	// onResume
	//---------------------------------------------------------------------
	@Override public void onResume()
	{
		Log.v("ARGO", "==onResume");
		// Cleared before the native side is unpaused, so commands handled after resume are not
		// deferred.
		mIsPaused = false;
		super.onResume();
		mView.onResume				();
		MainView.NativePause		(0);
		mAnimationManager.start		();
		// Returning from UnlockNowActivity or RatingActivity resumes this activity, which lets the
		// next purchase or rating command open a screen again.
		m_secondaryActivityOpen = false;
	}

	//---------------------------------------------------------------------
	// onPause
	//---------------------------------------------------------------------
	@Override public void onPause()
	{
		Log.v("ARGO", "==onPause");
		// The flag and the native pause are set before super.onPause, so commands arriving during
		// the pause are deferred.
		mIsPaused = true;
		MainView.NativePause		(1);
		super.onPause				();
		mView.onPause				();
		mAnimationManager.stop		();
	}
	
	// ---------------------------------------------------------------------
	//  onDestroy
	// ---------------------------------------------------------------------
	@Override public void onDestroy()
	{
		Log.v("ARGO", "==onDestroy");
		super.onDestroy();
	}
	
	//---------------------------------------------------------------------
	//  onStart
	//---------------------------------------------------------------------
	@Override public void onStart() {
		Log.v("ARGO", "==onStart");
		super.onStart();
	}
	//---------------------------------------------------------------------
	// onReStart
	//---------------------------------------------------------------------
	@Override public void onRestart()
	{
		Log.v("ARGO", "==onRestart");
		super.onRestart();

		// Sends the user back to the downloader when returning to the app while the expansion
		// files are still missing.
		if (!DownloaderActivity.expansionFilesDelivered(this)){
			Log.d("ARGO", "Restart DownloaderActivity");
			Intent launchIntent = new Intent(this, DownloaderActivity.class);
			startActivity(launchIntent);
		}

	}
	//---------------------------------------------------------------------
	//  onStop
	//---------------------------------------------------------------------
	@Override public void onStop() {
		Log.v("ARGO", "==onStop");
		super.onStop();
	}
	/**
	 * Button ids shared by setupButtons and onSignInSucceeded; each id also names the button's
	 * image except for play.
	 */
	final String button_garbevel_id = "garbevel";
	final String button_rate_id = "star";
	final String button_subscribe_id = "mail";
	final String button_play_id = "play";

	/**
	 * Set at the end of setupButtons; onSignInSucceeded changes the play image only after the
	 * buttons exist.
	 */
	private boolean	mButtonsLoaded = false;

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// PlayHaven content activity result
		if (requestCode == NS_PLAYHAVEN_RESULT) {
			if (resultCode == RESULT_CANCELED) {
				PlayHavenException pe = (PlayHavenException) data.getSerializableExtra("exception");
				if (pe != null) {
					String placement = data.getStringExtra("placementTag");
					// The connection error dialog appears only for the subscribe and more_games
					// placements, and not when the failure is a NoContentException.
					if ((placement.equals("subscribe") || placement.equals("more_games"))
							&& pe.getClass() != NoContentException.class) {
						AlertDialog.Builder dlgAlert = new AlertDialog.Builder(this);
						dlgAlert.setMessage(getStringFromResources("dialog_connection_error_text"));
						dlgAlert.setTitle(getStringFromResources("dialog_connection_error_header_text"));
						dlgAlert.setPositiveButton(getStringFromResources("dialog_connection_error_button_ok_text"), null);
						dlgAlert.setCancelable(true);
						dlgAlert.create().show();
					}
				}
			}
			// This resumes the view for every placement result, balancing the pause in
			// showPlayHavenPlacement.
			mView.resume();
		}
		else if(requestCode == RATE_RESULT || requestCode == BUY_RESULT){
			// After the rating or purchase screen returns, the game view is logged again.
			logGAView("Game");
		}
	}

	static final int BUY_RESULT = 6106;
	static final int RATE_RESULT = 5105;
	/**
	 * Request code used when the play button opens the achievements screen.
	 */
	static final int REQUEST_ACHIEVEMENTS = 7107;

	public void openNewProfileDialog(String name)
	{
		// Returns without effect while a name dialog is already open.
		if (mRunningNewProfile) return;
		mRunningNewProfile = true;
		
		Log.d("Poltergeist", "openNewProfileDialog()");
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		final EditText input = new EditText(this);
		
		// Rejects the whole inserted chunk if any character is not a Latin or Cyrillic letter:
		// typing or pasting "AB1" inserts nothing and shows the error, while "AB" returns null and
		// is kept.
		InputFilter filter = new InputFilter() { 
		    public CharSequence filter(CharSequence source, int start, int end, 
		            Spanned dest, int dstart, int dend) { 
		        for (int i = start; i < end; i++) { 
		            if (!Character.toString(source.charAt(i)).matches("[A-Za-zА-Яа-я]+") ) { 
		            	input.setError(getString(getResources().getIdentifier("only_letters_allowed", "string", getPackageName())));
		                return ""; 
		            } 
		        } 
		        return null; 
		    } 
		};
		
		input.setText(name);
		input.selectAll();
		// The letters filter runs first, then the length cap.
		InputFilter[] filterArray = new InputFilter[2];
		
		filterArray[0] = filter;
		// Names are at most 8 characters.
		filterArray[1] = new InputFilter.LengthFilter(8);
		input.setSingleLine();
		input.setFilters(filterArray);
		// The caps flag only affects the keyboard; the OK handler uppercases the text anyway.
		input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
		builder.setView(input);
		builder.setMessage(getString(getResources().getIdentifier("enter_player_name", "string", getPackageName())));
		// With cancel disabled, mRunningNewProfile is cleared only by the OK or Cancel button.
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	        	   mRunningNewProfile = false;
	        	   	final String username = input.getText().toString().toUpperCase();
		        	// The native calls go through mView's event queue instead of running on the UI
		        	// thread; the name is sent first, then cm:GamePurchased.
		        	mView.queueEvent(new Runnable() {
		    			@Override public void run() {
		    				MainView.NativeSendArgoCommand("cm:NewProfileName", username);
		    				Log.d("Poltergeist", "NewProfileName " + username);
		    				MainView.NativeSendArgoCommand("cm:GamePurchased", "");
		    			}
		    		});
	           }
	       });
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	           public void onClick(DialogInterface dialog, int id) {
	                dialog.cancel();
	                mRunningNewProfile = false;
	           }
	       });
		builder.show();
	}
	
	public static void showKeyboard()
	{
		// Posted so native code can request the keyboard from any thread.
		post(new Runnable()
		{
            @Override public void run()
            {
                InputMethodManager mgr = (InputMethodManager)
                getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
                mgr.showSoftInput(getInstance().mView, 0);
            }
		});
	}
	
	public static void hideKeyboard()
	{
		post(new Runnable()
		{
            @Override public void run()
            { 
            	InputMethodManager mgr = (InputMethodManager) getInstance().getSystemService(Activity.INPUT_METHOD_SERVICE);
            	mgr.hideSoftInputFromWindow(getInstance().mView.getWindowToken(), 0);
            	// Hiding the keyboard also sends cm:GamePurchased to native code.
            	MainView.NativeSendArgoCommand("cm:GamePurchased", "");
            }
		});		
	}
	
	/**
	 * Native code may call this off the UI thread, so the command is handed to the main-thread
	 * Handler.
	 */
	public static void onArgoCommand(String commandID, String param)
	{
		// Commands reach the dispatcher in the order they were posted.
		post(new Runnable()
		{
            @Override public void run()
            {
				getInstance().onArgoCommandInUIThread(commandID, param);
            }
		});
	}
	
	public void onArgoCommandInUIThread(String commandID, String param)
	{
		Log.d("ARGO", "onArgoCommand( " + commandID + ", " + param + " )");
		
		// Both commands show the buttons and set mInMainMenu to 1; only ev:MainMenuEnter also
		// shows the main_menu placement and unlocks ach_id_buy.
		if( commandID.equals("ev:MainMenuEnter") || commandID.equals("cm:ToMainmenu") )
		{
			if (commandID.equals("ev:MainMenuEnter"))
			{
				showPlayHavenPlacement("main_menu");
                unlockAchievement("ach_id_buy");
			}
			showSplash	();
			showAds		();
			mInMainMenu = 1;
		}
		else if( commandID.equals("ev:MainMenuLeave") || commandID.equals("cm:ToSubmenu") )
		{

			hideSplash	();
			hideAds		();
			mInMainMenu = 0;
		}
		else if( commandID.equals("cm:InGameMenuShow") )
		{
			// While paused the placement is only flagged, and restartAds shows it later.
			if (!mIsPaused)
				showPlayHavenPlacement("pause_menu");
			else
				mShouldShowADs = true;
		}
		else if( commandID.equals("cm:PHPlacement") )
		{
			showPlayHavenPlacement(param);
		}
		else if( commandID.equals("cm:logFlurry") )
		{
			logFlurry(param);
		}
		else if( commandID.equals("cm:logGAView") )
		{
			logGAView(param);
		}
		else if( commandID.equals("cm:MoreGames")||
				 commandID.equals("cm:iSplash")   ||
                commandID.equals("cm:TellAFriend") ||
                commandID.equals("cm:GotoUrl") ||
                commandID.equals("cm:ToOptionsMenu") ||
                commandID.equals("cm:GotoSupportUrl") ||
                commandID.equals("cm:GotoPrivacyUrl") ||
                commandID.equals("cm:GotoTermsUrl"))
		{

		}
        else if (commandID.equals("cm:GameLoadingCompleted"))
        {
			// Marks loading as finished, tells native code cm:GamePurchased, then shows the
			// game_load placement.
			MainView.loadingComplete.set(true);
			MainView.NativeSendArgoCommand("cm:GamePurchased", "");
            showPlayHavenPlacement("game_load");
        }
		else if (commandID.equals("cm:Purchase")||commandID.equals("cm:PurchasePayWall"))
		{
			if (mInMainMenu == 1){}
			// Posted again, it sleeps 100 ms on the UI thread, then opens UnlockNowActivity unless
			// a secondary activity is already open; onResume clears that flag.
			post(new Runnable()
			{
				@Override public void run()
				{
					try
					{
						Thread.sleep(100);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
					if(!m_secondaryActivityOpen)
					{
						m_secondaryActivityOpen = true;
						startActivity(new Intent(getInstance(), UnlockNowActivity.class));
					}
				}
			});
		}
		else if( commandID.equals("cm:RateGame") )
		{

            // Same delayed pattern as the purchase commands, opening RatingActivity instead.
            post(new Runnable()
            {
                @Override public void run()
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                    if(!m_secondaryActivityOpen)
                    {
                        m_secondaryActivityOpen = true;
                        startActivity(new Intent(getInstance(), RatingActivity.class));
                    }
                }
            });
		}
		else if( commandID.equals("cm:BFGRateGame") )
		{
		}
		else if( commandID.startsWith("ev:chapter_complete_") )
		{
			// "ev:chapter_complete_" is 20 characters, so "ev:chapter_complete_2" yields "2".
			String levelID = commandID.substring(20);
            Log.d("Shiver", "chapter_complete " + levelID);
            // Digits are checked in order 0 to 3 and only the first match unlocks: "2" gives
            // ach_id_ch3, and "10" gives ach_id_ch1 because it contains "0".
            if(levelID.contains("0"))  {
                unlockAchievement("ach_id_ch1");
            }
            else if(levelID.contains("1"))  {
                unlockAchievement("ach_id_ch2");
            }
            else if(levelID.contains("2"))  {
                unlockAchievement("ach_id_ch3");
            }
            else if(levelID.contains("3"))  {
                unlockAchievement("ach_id_ch4");
            }
            // An id containing "3" counts as finishing the full version and also logs to Flurry;
            // any other id shows section_complete.
            if (levelID.contains("3"))
			{
				showPlayHavenPlacement("full_version_complete");
				logFlurry("FullVersionFinished");
			}
			else{
				showPlayHavenPlacement("section_complete");
			}
		}
		else if( commandID.equals("cm:OpenNewProfileDialog") )
		{
			openNewProfileDialog(param);
		}
	}

	@Override public void onSignInFailed()
	{
	}
	@Override public void onSignInSucceeded()
	{
		Log.d("GameHelperReports", "Succ");
		// If setupButtons already ran, the play button switches to the signed-in image; otherwise
		// setupButtons picks the image itself.
		if(mButtonsLoaded){
			getButtonManager().addImageToButton(button_play_id, "playw", 0);
		}

		String[] achievements = new String[]{
				"ach_id_ch1",
				"ach_id_ch2",
				"ach_id_ch3",
				"ach_id_ch4",
				"ach_id_buy",
		};
		// All five achievement ids are passed to resendAchievements on every successful sign-in.
		resendAchievements(achievements);
	}

	@Override protected void setupButtons() {

		getButtonManager().initialize(Gravity.BOTTOM | Gravity.LEFT);

		Point size = new Point();
		WindowManager wm = getWindowManager();
		double wf,hf;
		int Measuredwidth;
		int Measuredheight;
		int w;
		int h;
		// Display.getSize exists only from API 13. Older devices use getWidth and getHeight.
		if(android.os.Build.VERSION.SDK_INT >= 13){
			wm.getDefaultDisplay().getSize(size);
			Measuredwidth = size.x;
			Measuredheight = size.y;
		}
		else{
			Display d = wm.getDefaultDisplay();
			Measuredwidth = d.getWidth();
			Measuredheight = d.getHeight();
		}
		// Scale factors against a 1024x768 reference: a 1280x800 screen gives wf 1.25 and hf about
		// 1.042, so the layout is 425 by 125 pixels.
		wf = ((double)Measuredwidth / 1024);
		hf = ((double)Measuredheight / 768);

		w = (int)(340 * wf);
		h = (int)(120 * hf);

		getButtonManager().createButtonsLayout(w, h, Gravity.BOTTOM | Gravity.LEFT, 0);
		// Buttons are added in the order garbevel, subscribe, rate, play, each through create,
		// image, add and show.
		getButtonManager().createButton(0, button_garbevel_id, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPlayHavenPlacement("more_games");
			}
		});
		getButtonManager().addImageToButton(button_garbevel_id, "garbevel", 0);
		getButtonManager().addButton(button_garbevel_id);
		getButtonManager().showButton(button_garbevel_id);
		getButtonManager().createButton(0, button_subscribe_id, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                showPlayHavenPlacement("subscribe");
			}
		});
		getButtonManager().addImageToButton(button_subscribe_id, "mail", 0);
		getButtonManager().addButton(button_subscribe_id);
		getButtonManager().showButton(button_subscribe_id);
		getButtonManager().createButton(0, button_rate_id, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logFlurry("RateGameClick");
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(ArgoApp.getInstance());
                dlgAlert.setMessage(getStringFromResources("dialog_rate_game_text"));
                dlgAlert.setTitle(getStringFromResources("dialog_rate_game_header_text"));

                // opens the store page of the game
                dlgAlert.setPositiveButton(getStringFromResources("dialog_rate_game_button_rate_text"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logFlurry("RateOkClick");
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("market://details?id=" + getPackageName())));
                            }
                        });

                dlgAlert.setNegativeButton(getStringFromResources("dialog_rate_game_button_later_text"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                logFlurry("RateCancelClick");
                            }
                        });

                dlgAlert.create().show();
            }
        });
		getButtonManager().addImageToButton(button_rate_id, "star", 0);
		getButtonManager().addButton(button_rate_id);
		getButtonManager().showButton(button_rate_id);
		getButtonManager().createButton(0, button_play_id, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The play button starts sign-in when signed out and opens the achievements screen
				// when signed in.
				if (!isSignedIn()) {
					// start the asynchronous sign in flow
					beginUserInitiatedSignIn();
				}
				else{
					startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), REQUEST_ACHIEVEMENTS);
				}
			}
		});
		// playw marks the signed-in state and playg the signed-out state; onSignInSucceeded later
		// swaps in playw.
		if(isSignedIn())
			getButtonManager().addImageToButton(button_play_id, "playw", 0);
		else
			getButtonManager().addImageToButton(button_play_id, "playg", 0);
		getButtonManager().addButton(button_play_id);
		getButtonManager().showButton(button_play_id);
		mButtonsLoaded = true;
	}

    void showAds()
	{
		// Ads here means the button row: showAds and hideAds set the flag and show or hide the
		// buttons together.
		m_adsVisible = true;
        showButtons();
	}

	void showSplash() 	{}
	
	void hideAds()
	{
		m_adsVisible = false;
        hideButtons();
	}

	void hideSplash()
	{		
	}

	protected void showPlayHavenPlacement(String placement)
	{
		Log.d("PLAYHAVEN", "showPlayHavenPlacement");
		// Every placement pauses the view. contentFailed, contentDismissed or its result
		// resumes it.
		super.showPlayHavenPlacement(ArgoApp.getInstance(), placement);
		mView.pause();
	}

	@Override public void contentFailed(Placement placement, PlayHavenException exception)
	{
		Log.d("PLAYHAVEN", "contentFailed");
		mView.resume();
	}

	@Override public void contentDismissed(Placement placement, PlayHavenView.DismissType dismissType, Bundle data)
	{
		Log.d("PLAYHAVEN", "contentDismissed");
		mView.resume();
	}
	
	public void restartAds()
	{
		// Hiding then showing redisplays the buttons only while the main menu is active.
		if(mInMainMenu == 1)
		{
			hideAds();
			showAds();
		}

		// Shows a pause_menu placement deferred by cm:InGameMenuShow while paused, then clears the
		// flag so it appears only once.
		if (mShouldShowADs)
		{
			showPlayHavenPlacement	("pause_menu");
			mShouldShowADs = false;
		}
	}
}
