/*
 * Base type for image buttons that wrap an ImageButton held in mView, which each subclass builds
 * in its constructor. Show and Hide toggle the view's visibility, while the abstract AddImage,
 * Start and Stop let a subclass decide how images are stored and played. GenerateAnimation turns a
 * list of ButtonState frames into a looping AnimationDrawable.
 */
package com.garbevel.util.buttons;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

public abstract class AndroidButton 
{
	protected ImageButton mView;
	private String mID;

	/**
	 * One animation frame: the drawable and how many time units it lasts, used only as a weight by
	 * GenerateAnimation.
	 */
	class ButtonState
	{
		Drawable picture;
		int repeat;
		
		ButtonState(Drawable picture, int repeat) { this.picture = picture; this.repeat = repeat; }
	}
	
	AndroidButton(String id) { mID = id; }
	
	// Splits the total duration across frames in proportion to their repeat counts,
	// carrying the integer remainder so the frame durations add up to dur.
	static AnimationDrawable GenerateAnimation(List<ButtonState> states, int dur)
	{
		// The states must have a positive total repeat count, or the divisions below throw
		// ArithmeticException.
		int repeats = 0;
		for(ButtonState bs : states)
			repeats += bs.repeat;

		int modDur = dur / repeats;
		int restDur = dur % repeats;
		// Starting the carry at half of repeats rounds each frame's share of the remainder to the
		// nearest unit, e.g. repeats 1 and 2 with dur 10 give frames of 3 and 7.
		int offset = repeats / 2;

		AnimationDrawable animdr = new AnimationDrawable(); 

		for(ButtonState bs : states)
		{
		   offset += bs.repeat * restDur;
		   animdr.addFrame(bs.picture, bs.repeat * modDur + offset / repeats);   
		   offset %= repeats;
		}

		animdr.setOneShot(false);
		return animdr;
	}
	
	public void Show() { mView.setVisibility(View.VISIBLE); }
	public void Hide() { mView.setVisibility(View.INVISIBLE); }
	public void setScaleType (ImageView.ScaleType scaleType) { mView.setScaleType(scaleType); }
	
	public ImageButton getView() { return mView; }
	public String getID() { return mID; }
	
	public abstract void AddImage(Drawable source, int duration);
	public abstract void Start();
	public abstract void Stop();
	
}
