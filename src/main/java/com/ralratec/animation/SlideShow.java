package com.ralratec.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Cross-fades through its children, which must all be ImageViews. One looped value covers the time
 * of all the slides.
 */
public class SlideShow extends FrameLayout implements  AnimationHelper.IntAnimationListener {

    public SlideShow(Context context){
        super(context);
    }

    public SlideShow(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    static final int TIME_PER_SLIDE = 5000;
    static final int FADING_TIME = 1200;

    // initialized when start() is called
    private AnimationHelperIntProcessor mAnimationHelperIntProcessor;

    public void start(AnimationManager animationManager) {
        int nFrames = getChildCount();
        // Does nothing if it is already running or has no children.
        if (mAnimationHelperIntProcessor == null && nFrames > 0) {

            int i = 0;
            for (i = 0; i < getChildCount(); i++){
                ImageView image = (ImageView)getChildAt(i);
                image.setVisibility(View.INVISIBLE);
            }

            // With a linear curve, value / TIME_PER_SLIDE is the slide and value % TIME_PER_SLIDE
            // the time within it. For 3 slides the value runs from 0 to 14999.
            mAnimationHelperIntProcessor = AnimationHelper.animateInt(0, nFrames * TIME_PER_SLIDE - 1, nFrames * TIME_PER_SLIDE, this, true, animationManager);
            mAnimationHelperIntProcessor.setLinear();
        }

    }

    public void stop() {
        if (mAnimationHelperIntProcessor != null) {
            mAnimationHelperIntProcessor.stop();
            mAnimationHelperIntProcessor = null;
        }
    }

    @Override
    public void doChange(int value) {
        int currentSlideIndex =  value / TIME_PER_SLIDE;
        int framePosition =  value % TIME_PER_SLIDE;
        ImageView currentSlide = (ImageView)getChildAt(currentSlideIndex);
        currentSlide.setVisibility(View.VISIBLE);
        // Opaque outside its fade, also when a pause cut short the fade that made it so.
        currentSlide.setAlpha(255);
        // The last FADING_TIME of each slide fades into the next. At framePosition 4400, alpha is
        // (4400 - 3800) * 255 / 1200 = 127.
        // A single slide has nothing to fade into and stays opaque.
        if (framePosition > TIME_PER_SLIDE - FADING_TIME && getChildCount() > 1){
            // Wraps from the last slide to the first.
            int i = (currentSlideIndex == getChildCount() - 1)? 0 : currentSlideIndex + 1;
            int alpha = (framePosition - (TIME_PER_SLIDE - FADING_TIME)) * 255 / FADING_TIME;
            ImageView nextSlide = (ImageView)getChildAt(i);
            currentSlide.setAlpha(255 - alpha);
            nextSlide.setAlpha(alpha);
            nextSlide.setVisibility(View.VISIBLE);
        }
        // With one or two slides the previous slide is the current or the next one, which stay shown.
        if (getChildCount() > 2) {
            ImageView previousSlide = (ImageView)getChildAt(currentSlideIndex == 0 ? getChildCount() - 1 : currentSlideIndex - 1);
            previousSlide.setVisibility(View.INVISIBLE);
        }
    }
}
