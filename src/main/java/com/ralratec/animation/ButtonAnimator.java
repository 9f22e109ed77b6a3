package com.ralratec.animation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageButton;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a button's frames, asset paths shown for msPerFrame each, over and over while started.
 */
public class ButtonAnimator implements AnimationHelper.IntAnimationListener {
    private final Bitmap[] mFrames;
    private final int mMsPerFrame;
    private final ImageButton mButton;
    private final AnimationManager mAnimationManager;
    private AnimationHelperIntProcessor mProcessor;

    public ButtonAnimator(String[] images, int msPerFrame, ImageButton button, AnimationManager animationManager) {
        mFrames = new Bitmap[images.length];
        for (int i = 0; i < images.length; i++) {
            // A frame that fails to load stays null, and the button keeps its last image then.
            try (InputStream in = button.getContext().getAssets().open(images[i])) {
                mFrames[i] = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mMsPerFrame = msPerFrame;
        mButton = button;
        mAnimationManager = animationManager;
    }

    public void start() {
        // Looped and linear, the value is the index of the frame to show.
        mProcessor = AnimationHelper.animateInt(0, mFrames.length, mFrames.length * mMsPerFrame, this, true, mAnimationManager);
        mProcessor.setLinear();
    }

    public void stop() {
        if (mProcessor != null) {
            mProcessor.stop();
            mProcessor = null;
        }
    }

    @Override
    public void doChange(int value) {
        if (mFrames[value] != null)
            mButton.setImageBitmap(mFrames[value]);
    }
}
