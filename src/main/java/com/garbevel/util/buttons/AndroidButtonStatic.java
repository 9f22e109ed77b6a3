/*
 * Single-image button: each AddImage replaces the shown drawable and ignores the duration. Start
 * and Stop do nothing because there is no animation.
 */
package com.garbevel.util.buttons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class AndroidButtonStatic extends AndroidButton 
{
	public AndroidButtonStatic(Context context, View.OnClickListener listener, String id)
	{
		super(id);
		
		ImageButton image = new ImageButton(context);

		image.setScaleType(ImageView.ScaleType.FIT_END);
		image.setAdjustViewBounds(true);
		image.setPadding(0,0,0,0);
		image.setOnClickListener(listener);
		
		mView = image;
	}
	
	@Override
	public void AddImage(Drawable source, int duration) 
	{
		ImageButton image = mView;
		
		// Colour 0 installs a transparent colour drawable as background, which the next line sizes
		// to the source's bounds.
		image.setBackgroundColor(0);
		image.getBackground().setBounds(source.getBounds());
		// A later call replaces this image, so only the last image added is shown.
		image.setImageDrawable(source);
	}

	@Override
	public void Start() 
	{
	}

	@Override
	public void Stop() 
	{
	}
	
}
