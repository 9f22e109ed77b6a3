/*
 * Plays a short frame-by-frame tap effect. An ImageView centered on the given point is added to an
 * AbsoluteLayout, its bitmap is swapped as an animated int advances, and the view is removed when
 * that int reaches the frame count. Frames are loaded from assets once into static fields shared
 * by all instances. Construct the object, then call start(); values arrive through the
 * AnimationManager's ticks.
 */
package com.ralratec.animation;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class TapAnimation implements AnimationHelper.IntAnimationListener {
    /**
     * The animation shows the frames in this array order.
     */
    private static final String[] images = new String[]{
            "tap/tap1.png",
            "tap/tap2.png",
            "tap/tap3.png",
            "tap/tap4.png",
            "tap/tap5.png",
            "tap/tap6.png",
            "tap/tap7.png",
            "tap/tap8.png",
            "tap/tap9.png",
            "tap/tap10.png",
            "tap/tap11.png",
            "tap/tap12.png",
            "tap/tap13.png",
            "tap/tap14.png",
            "tap/tap15.png",};

    /**
     * Duration of the whole sequence, in milliseconds.
     */
    private static final int  ANIMATION_LENGTH = 500;
    /**
     * Loaded on the first construction and reused by every later instance.
     */
    private static Bitmap[]    ourBitmaps      = null;
    private static int         ourBitmapWidth  = 0;
    private static int         ourBitmapHeight = 0;

    private AbsoluteLayout mContainer        = null;
    private ImageView      mImageView        = null;
    private int            mX                = 0;
    private int            mY                = 0;
    private AnimationManager mAnimationManager;
    private Activity mActivity;

    public TapAnimation(int x, int y, AbsoluteLayout container, AnimationManager animationManager, Activity activity) {
        mAnimationManager = animationManager;
        mActivity = activity;
        initBitmaps();

        mX = x;
        mY = y;
        mContainer = container;
    }

    public void start() {
        mImageView = new ImageView(mActivity);
        mImageView.setImageBitmap(ourBitmaps[0]);
        // Offsets by half the first frame's size so that the frame's center lands on (x, y); every
        // frame is shown at that size.
        mImageView.setLayoutParams(new AbsoluteLayout.LayoutParams(ourBitmapWidth, ourBitmapHeight, mX - ourBitmapWidth / 2, mY - ourBitmapHeight / 2));

        mContainer.addView(mImageView);

        // The end value is one past the last frame index, and doChange treats it as the signal to
        // remove the view.
        AnimationHelper.animateInt(0, ourBitmaps.length, ANIMATION_LENGTH, this, false, mAnimationManager).setLinear();
    }

    private void initBitmaps() {
        // Only the first instance loads the frames; later instances skip this block.
        if (ourBitmaps == null) {
            ourBitmaps = new Bitmap[images.length];
            for (int i = 0; i < images.length; i++) {
                try (InputStream in = mActivity.getAssets().open(images[i])) {
                    ourBitmaps[i] = BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Size is taken from the first frame only.
            ourBitmapWidth = ourBitmaps[0].getWidth();
            ourBitmapHeight = ourBitmaps[0].getHeight();
        }
    }

    @Override
    public void doChange(int value) {
        // Values below the frame count select a frame. Any other value removes the view once and
        // nulls it, so later calls do nothing. The null checks also cover calls that arrive before
        // start().
        if (value < ourBitmaps.length) {
            if (mImageView != null) {
                mImageView.setImageBitmap(ourBitmaps[value]);
                mImageView.invalidate();
            }
        } else {
            if (mImageView != null) {
                mContainer.removeView(mImageView);
                mImageView = null;
            }
        }
    }
}
