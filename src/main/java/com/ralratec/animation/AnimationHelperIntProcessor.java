package com.ralratec.animation;

import android.os.SystemClock;

/**
 * Moves an int from start to finish over duration milliseconds of SystemClock.uptimeMillis(), one
 * step on each AnimationManager tick. The curve eases in and out unless setLinear is called. A
 * one-shot ends on exactly finish and leaves the manager; a looped one wraps back to start.
 */
public class AnimationHelperIntProcessor implements AnimationManager.AnimationTickListener {
    private final int mStart;
    private final int mFinish;
    private final int mDuration;
    private final AnimationHelper.IntAnimationListener mListener;
    private final boolean mIsLooped;
    private final AnimationManager mAnimationManager;
    private boolean mLinear;
    private long mStartTime;

    public AnimationHelperIntProcessor(int start, int finish, int duration, AnimationHelper.IntAnimationListener listener, boolean isLooped, AnimationManager animationManager) {
        mStart = start;
        mFinish = finish;
        mDuration = duration;
        mListener = listener;
        mIsLooped = isLooped;
        mAnimationManager = animationManager;
    }

    public void start() {
        mStartTime = SystemClock.uptimeMillis();
        mAnimationManager.addTickListener(this);
    }

    public void stop() {
        mAnimationManager.removeTickListener(this);
    }

    public void setLinear() {
        mLinear = true;
    }

    @Override
    public void onTick() {
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        if (!mIsLooped && elapsed >= mDuration) {
            stop();
            mListener.doChange(mFinish);
            return;
        }
        double t = (double) (elapsed % mDuration) / mDuration;
        if (!mLinear)
            t = (1 - Math.cos(Math.PI * t)) / 2;
        mListener.doChange(mStart + (int) ((mFinish - mStart) * t));
    }
}
