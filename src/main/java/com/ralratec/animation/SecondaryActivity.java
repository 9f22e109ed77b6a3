package com.ralratec.animation;

import android.app.Activity;

/**
 * Base of the secondary screens: their animations run on mAnimationManager, which ticks while the
 * activity is resumed.
 */
public class SecondaryActivity extends Activity {
    protected final AnimationManager mAnimationManager = new AnimationManager();

    @Override
    protected void onResume() {
        super.onResume();
        mAnimationManager.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAnimationManager.stop();
    }
}
