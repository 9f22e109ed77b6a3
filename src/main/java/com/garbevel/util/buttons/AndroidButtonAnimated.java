/*
 * Animated button whose frames go into an AnimationDrawable installed as the ImageButton's
 * background. AddImage appends a frame, and Start and Stop run or halt that drawable. On the first
 * AddImage the foreground also gets a blank bitmap the size of that first frame.
 */
package com.garbevel.util.buttons;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class AndroidButtonAnimated extends AndroidButton 
{
	/**
	 * True until the first frame is added, so the foreground bitmap is created once, from the
	 * first frame's size only.
	 */
	private boolean firstimage;
	
	public AndroidButtonAnimated(Context context, View.OnClickListener listener, String id)
	{
		super(id);
		
		ImageButton image = new ImageButton(context);
		AnimationDrawable dr = new AnimationDrawable();
		dr.setOneShot(false);

		image.setScaleType(ImageView.ScaleType.FIT_END);
		image.setAdjustViewBounds(true);
		image.setPadding(0,0,0,0);
		image.setOnClickListener(listener);
		// AddImage, Start and Stop cast the background back to AnimationDrawable, so the
		// background must stay this drawable.
		image.setBackgroundDrawable(dr);
		
		mView = image;
		firstimage = true;
	}
	
	@Override
	public void AddImage(Drawable source, int duration) 
	{
		ImageButton image = mView;
		
		if (firstimage)
		{
			// Transparent foreground image sized like the frames, so the button takes their size
			Bitmap bm = Bitmap.createBitmap(source.getIntrinsicWidth(), source.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			// Colour 0 makes every pixel fully transparent, so only the animated background shows.
			bm.eraseColor(0);
			image.setImageBitmap(bm);
			firstimage = false;
		}
		
		// Frames are appended in call order and each keeps its own duration in milliseconds.
		AnimationDrawable dr = (AnimationDrawable)image.getBackground();
		dr.addFrame(source, duration);
	}

	@Override
	public void Start() 
	{
		ImageButton image = mView;
		AnimationDrawable dr = (AnimationDrawable)image.getBackground();
		dr.start();
	}

	@Override
	public void Stop() 
	{
		ImageButton image = mView;
		AnimationDrawable dr = (AnimationDrawable)image.getBackground();
		dr.stop();
	}
	
}
