/*
 * Keeps a list of views belonging to a parent activity and switches all of them between visible
 * and gone together. Views join the list either by looking up an existing view by ID and attaching
 * a click listener, or by building a new image button on top of the activity's content.
 */
package com.garbevel.main;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.ArrayList;

public class ButtonManager
{
	private Activity				mParent;
	private ArrayList< View >		mButtons;

	public ButtonManager( Activity parent )
	{
		mParent = parent;
		mButtons = new ArrayList< View >();
	}

	public void showButtons()
	{
		setButtonsVisible( true );
	}

	public void hideButtons()
	{
		setButtonsVisible( false );
	}

	public void addButton( int buttonID, View.OnClickListener onClickListener )
	{
		mButtons.add( mParent.findViewById( buttonID ) );
		// The view is looked up a second time rather than reusing the one just added; both lookups
		// use the same ID.
		mParent.findViewById( buttonID ).setOnClickListener( onClickListener );
	}
	
	public void createButton( int imageID, View.OnClickListener onClickListener )
	{
		ImageButton button = new ImageButton( mParent );
		button.setImageResource( imageID );
		button.setOnClickListener( onClickListener );
		// addContentView places the button over the existing content at its natural, wrap-content
		// size instead of replacing the layout.
		mParent.addContentView( button, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
		mButtons.add( button );
	}

	private void setButtonsVisible( boolean v )
	{
		for ( int j = 0; j < mButtons.size(); j++ )
		{
			if ( v )
			{
				mButtons.get( j ).setVisibility( View.VISIBLE );
			}
			else
			{
				// GONE rather than INVISIBLE, so hidden buttons also give up their layout space.
				mButtons.get( j ).setVisibility( View.GONE );
			}
		}
	}

}
