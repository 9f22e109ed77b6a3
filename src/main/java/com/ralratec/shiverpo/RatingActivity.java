/*
 * Secondary screen that shows a scrolling strip of pictures and an animated rate button. onCreate
 * resolves the layout and view IDs by name at run time, makes both buttons simply close the
 * activity, hands the picture list and the inherited animation manager to the scroll view, and
 * starts a frame animation on the rate button. onDestroy stops that animation.
 */
package com.ralratec.shiverpo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.ralratec.animation.ButtonAnimator;
import com.ralratec.animation.LovelyPicturesScrollView;
import com.ralratec.animation.SecondaryActivity;

public class RatingActivity extends SecondaryActivity
{
	private ButtonAnimator mButtonAnimator;
	
	/**
	 * Twelve frames: 01, then 02 through 07, then 01 five more times, so the button plays its
	 * sequence and then holds on the first frame for five steps.
	 */
	private static final String[] mButtonImages = 
	{
		"rating/rate_button_frame_01.png",
		
		"rating/rate_button_frame_02.png",
		"rating/rate_button_frame_03.png",
		"rating/rate_button_frame_04.png",
		"rating/rate_button_frame_05.png",
		"rating/rate_button_frame_06.png",
		"rating/rate_button_frame_07.png",
		
		"rating/rate_button_frame_01.png",
		"rating/rate_button_frame_01.png",
		"rating/rate_button_frame_01.png",
		"rating/rate_button_frame_01.png",
		
		"rating/rate_button_frame_01.png"
	};
	
	private static final String[] mLovelyPictures = 
	{
		"rating/frame01.png",
		"rating/frame02.png",
		"rating/frame03.png",
		"rating/frame04.png",
		"rating/frame05.png"
    };	
		
	@Override
	public void onCreate( Bundle savedInstance )
	{
		super.onCreate( savedInstance );

		setContentView( getResources().getIdentifier( "rating", "layout",
				getPackageName() ) );
							
		// Rate and cancel both only call finish, so either one closes this screen.
		findViewById( getResources().getIdentifier( "rateButton", "id",
				getPackageName() ) ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{				
				finish();
			}
		} );
		
		findViewById( getResources().getIdentifier( "rateCancelButton", "id",
				getPackageName() ) ).setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{				
				finish();
			}
		} );
		
		LovelyPicturesScrollView sview = (LovelyPicturesScrollView)findViewById( getResources().getIdentifier(
				"ratingScrollView", "id",
				getPackageName() ) );
		
		// mAnimationManager is inherited from SecondaryActivity and is shared by the scroll view
		// and the button animator.
		sview.init( this, getResources().getIdentifier(
				"ratingScrollContainer", "id",
				getPackageName() ), mAnimationManager, mLovelyPictures );				
    
    	
   	 	// The animator drives the same rate button whose click listener was set above.
   	 	mButtonAnimator = new ButtonAnimator( mButtonImages, 150, 
   	   			(ImageButton)findViewById( getResources().getIdentifier( "rateButton", "id", getPackageName() ) ) , mAnimationManager ); 
		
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
	}
}
