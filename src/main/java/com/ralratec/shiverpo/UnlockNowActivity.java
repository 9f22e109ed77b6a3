/*
 * Secondary screen with a slide show and an animated unlock button, both driven by the animation
 * manager inherited from SecondaryActivity. onCreate resolves the layout and view IDs by name,
 * makes both buttons simply close the activity, starts the slide show and starts a frame animation
 * on the unlock button. onDestroy stops the animation and looks up the slide show again to stop
 * it, since no field keeps it.
 */
package com.ralratec.shiverpo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralratec.animation.ButtonAnimator;
import com.ralratec.animation.SecondaryActivity;
import com.ralratec.animation.SlideShow;

public class UnlockNowActivity extends SecondaryActivity
{
	private ButtonAnimator mButtonAnimator;
	
	/**
	 * Thirteen frames: 01, then 02 through 07, then 01 six more times, so the sequence is followed
	 * by a six-step hold on the first frame.
	 */
	private static final String[] mButtonImages = 
	{
		"unlocknow/unlock_button_frame_01.png",
		
		"unlocknow/unlock_button_frame_02.png",
		"unlocknow/unlock_button_frame_03.png",
		"unlocknow/unlock_button_frame_04.png",
		"unlocknow/unlock_button_frame_05.png",
		"unlocknow/unlock_button_frame_06.png",
		"unlocknow/unlock_button_frame_07.png",
		
		"unlocknow/unlock_button_frame_01.png",
		"unlocknow/unlock_button_frame_01.png",
		"unlocknow/unlock_button_frame_01.png",
		
		"unlocknow/unlock_button_frame_01.png",
		"unlocknow/unlock_button_frame_01.png",
		"unlocknow/unlock_button_frame_01.png"
	};
	
	private static final String[] mLovelyPictures = 
	{
		"unlocknow/pict1.png",
		"unlocknow/pict2.png",
		"unlocknow/pict3.png",
		"unlocknow/pict4.png",
		"unlocknow/pict5.png"
    };	
		
	@Override
	public void onCreate( Bundle savedInstance )
	{
		super.onCreate( savedInstance );

		setContentView( getResources().getIdentifier( "unlocknow", "layout",
				getPackageName() ) );		
		
		// Unlock and not-yet both only call finish, so either one closes this screen.
		findViewById( getResources().getIdentifier( "unlockNowButton", "id",
				getPackageName() ) ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{				
				finish();
			}
		} );
		
		findViewById( getResources().getIdentifier( "notYetButton", "id",
				getPackageName() ) ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{				
				finish();
			}
		} );
		
		SlideShow slideShow = (SlideShow)findViewById( getResources().getIdentifier(
	    		"slideShow", "id",
	    				getPackageName() ));
		
		// The slide show keeps running until onDestroy stops it.
		slideShow.start( mAnimationManager );
    
    	
   	 	// Same animator as on the rating screen, but given 140 instead of 150 as its second
   	 	// argument.
   	 	mButtonAnimator = new ButtonAnimator( mButtonImages, 140, 
   	   			(ImageButton)findViewById( getResources().getIdentifier( "unlockNowButton", "id", getPackageName() ) ) , mAnimationManager );
		
   	 	mButtonAnimator.start();
    }

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		// The null check covers an onCreate that never reached creating the animator.
		if( mButtonAnimator != null )
		{
			mButtonAnimator.stop();
		}
		
		// Found again by ID because no field holds it; the null check covers a layout without that
		// view.
		SlideShow slideShow = (SlideShow)findViewById( getResources().getIdentifier(
	    		"slideShow", "id",
	    				getPackageName() ));
		
		if( slideShow != null )
		{
			slideShow.stop();
		}
	}
		
}
