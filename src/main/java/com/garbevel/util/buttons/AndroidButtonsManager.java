/*
 * Manages buttons keyed by id: they live in a synchronized map inside one AndroidButtonsLayout and
 * are placed in its LinearLayout table, which sits in a full-screen container added over the
 * activity content. createButtonsLayout must run before any call that looks up a button, since
 * findButton reads mButtonsLayout. A button is then created, given images, added to the table and
 * shown; showButtonsLayout attaches the table and starts every button, and hideButtonsLayout stops
 * them and detaches it. Public methods return 0 on success and 1 when the button or layout is
 * missing.
 */
package com.garbevel.util.buttons;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AndroidButtonsManager
{
	public static final int BUTTON_TYPE_STATIC = 0;
	public static final int BUTTON_TYPE_ANIMATED = 1;
	
	class AndroidButtonsLayout {
		ViewGroup table;
		LinearLayout.LayoutParams params;
		Map<String, AndroidButton> buttons = Collections.synchronizedMap(new HashMap<String, AndroidButton>()); 
	}
	
	Activity mParentActivity;
	LinearLayout mContainer;
	AndroidButtonsLayout mButtonsLayout;
	
	/**
	 * Set by showButtonsLayout and cleared by hideButtonsLayout, so a repeated show or hide
	 * returns 0 without doing anything.
	 */
	private boolean mButtonsVisible;

    final boolean DoPreScale = false;
    final float PreScale = 2.0f;

    public AndroidButtonsManager(Activity parent)
    {
    	mParentActivity = parent;
    }
    
    public void initialize(int gravity)
    {
        mContainer = new LinearLayout(mParentActivity);
        mContainer.setGravity(gravity);
		
        mParentActivity.addContentView(mContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        mButtonsVisible = false;
    }
	
	public void createButtonsLayout(int w, int h, int gravity, int orientation) 
	{
		mButtonsLayout = new AndroidButtonsLayout();
		
		// Calling this again replaces the whole layout, which drops every button stored so far.
		mButtonsLayout.table = new LinearLayout(mParentActivity);
        mButtonsLayout.params = new LinearLayout.LayoutParams(w, h);

        ((LinearLayout) mButtonsLayout.table).setGravity(gravity);
        ((LinearLayout) mButtonsLayout.table).setOrientation(orientation);
        mButtonsLayout.params.gravity = gravity;
	}
	
	public void createButton(int type, String id, View.OnClickListener listener)
	{
		// Any type other than the two constants leaves but null, and the Hide call below then
		// throws NullPointerException.
		AndroidButton but = null;
		switch(type)
		{
		case BUTTON_TYPE_STATIC:
	        but = new AndroidButtonStatic(mParentActivity, listener, id);
	        break;
			
		case BUTTON_TYPE_ANIMATED:
	        but = new AndroidButtonAnimated(mParentActivity, listener, id);
	        break;
		}
		
		// New buttons start invisible, so showButton is needed even after the layout is shown.
		but.Hide();
		
		synchronized (mButtonsLayout.buttons) 
		{ mButtonsLayout.buttons.put(id, but); }
	}

	public int addImageToButton(String id, String source, int duration)
	{
		AndroidButton but = findButton(id);
		
        if (but == null) return 1;
        
        Resources res = mParentActivity.getResources();
        String pack = mParentActivity.getPackageName();
        // The image is found by its resource name among the app package's drawables.
        Drawable draw = res.getDrawable( res.getIdentifier(source, "drawable", pack) );

        but.AddImage(draw, duration);
        
        return 0;
	}
	
	public int addButton(String id)
	{
		AndroidButton but = findButton(id);
		
		if ((mButtonsLayout == null) || (but == null)) return 1;
		
		LinearLayout.LayoutParams linparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        LinearLayout lin = new LinearLayout(mParentActivity);

        // Gravity is compared for exact values, so a combined value such as BOTTOM | LEFT matches
        // no case here or below and the button keeps the FIT_END set in its constructor.
        switch(mButtonsLayout.params.gravity)
        {
        case Gravity.LEFT:
        	but.setScaleType(ImageView.ScaleType.FIT_START);
        	break;
        case Gravity.RIGHT:
        	but.setScaleType(ImageView.ScaleType.FIT_END);
        	break;
        }

        switch(mButtonsLayout.params.gravity)
        {
        case Gravity.TOP:
        	but.setScaleType(ImageView.ScaleType.FIT_START);
        	break;
        case Gravity.BOTTOM:
        	but.setScaleType(ImageView.ScaleType.FIT_END);
        	break;
        }
        
        // Each wrapper gets weight 1, so all added buttons share the table's space equally.
        linparams.weight = 1;

        lin.setLayoutParams(linparams);
        lin.setGravity(mButtonsLayout.params.gravity);
        lin.addView(but.getView());
        
        mButtonsLayout.table.addView(lin);
		
        return 0;
	}
	
	public int destroyButton(String id)
	{
		AndroidButton button = findButton(id);
		
		if (button == null) return 1;
		
		// The id is mapped to null rather than removed, so later lookups return null and the start
		// and stop loops skip it; a view already added stays in the table.
		synchronized (mButtonsLayout.buttons) 
		{ mButtonsLayout.buttons.put(id, null); }
		
		return 0;
	}

	public int hideButton(String id)
	{
		AndroidButton button = findButton(id);
		
		if (button != null)
		{
			button.Hide();
			return 0;
		}
		else return 1;
	}

	public int showButton(String id)
	{
		AndroidButton button = findButton(id);
		
		if (button == null)
		{
			return 1;
		}
		else
		{
			button.Show();
			return 0;
		}
	}
	
	public int hideButtonsLayout()
	{
		// The flag is cleared before the layout check, so a missing layout still counts as hidden.
		if (!mButtonsVisible) return 0;
		else mButtonsVisible = false;

		if (mButtonsLayout == null) return 1;
		
	    for(AndroidButton but : mButtonsLayout.buttons.values()) 
	    {
	    	if (but == null) continue;
	    	but.Stop();
	    }
	    
		// The table is detached only if it has a parent, so hiding after a show that never
		// attached it is harmless.
		ViewGroup vg = (ViewGroup)mButtonsLayout.table.getParent();
	    if (vg != null) 
	    {
	    	vg.removeView(mButtonsLayout.table);
	    }
	    
	    return 0;
	}
	
	public int showButtonsLayout()
	{ 
		return showButtonsLayout(0, 0);
	}
	
	public int showButtonsLayout(int x, int y)
	{
		// Without a prior initialize, the container defaults to bottom-left gravity.
		if (mContainer == null) initialize(Gravity.BOTTOM | Gravity.LEFT);
		if (!mButtonsVisible) 
			mButtonsVisible = true;
		else 
			return 0;
		
		if (mButtonsLayout == null) return 1;
		
		mButtonsLayout.params.leftMargin = x;
		mButtonsLayout.params.topMargin = y;
		
		if(mButtonsLayout.table.isShown())
		{
			mButtonsLayout.table.updateViewLayout(mButtonsLayout.table, mButtonsLayout.params);
		}
		
		// With zero width or height the table is never attached, yet the flag stays set, so
		// further show calls return early until a hide.
		if ((mButtonsLayout.params.width == 0) || (mButtonsLayout.params.height == 0)) return 0;
		
		mContainer.addView(mButtonsLayout.table, mButtonsLayout.params);
		
	    // Start runs only after the table is attached, so animated buttons begin playing once they
	    // are on screen.
	    for(AndroidButton but : mButtonsLayout.buttons.values()) 
	    {
	    	if (but == null) continue;
	    	but.Start();
	    }

	    return 0;
	}
	
	/**
	 * Returns null both for unknown ids and for ids cleared by destroyButton.
	 */
	private AndroidButton findButton(String id) 
	{
		synchronized (mButtonsLayout.buttons) 
		{ 
			AndroidButton button = mButtonsLayout.buttons.get(id);
			if (button == null) return null;
			
			return button;
		}
	}
	
}
