package com.ralratec.animation;

/**
 * Moves a rect (x, y, width, height) from its start to its finish values. The timing and the curve
 * are an AnimationHelperIntProcessor's, running a progress from 0 to PROGRESS_END.
 */
public class AnimationHelperRectProcessor implements AnimationHelper.IntAnimationListener {
    private static final int PROGRESS_END = 1 << 16;

    private final int[] mStart;
    private final int[] mFinish;
    private final AnimationHelper.RectAnimationListener mListener;
    private final AnimationHelperIntProcessor mProgress;

    public AnimationHelperRectProcessor(int start_x, int start_y, int start_width, int start_height, int finish_x, int finish_y, int finish_width, int finish_height, int duration, AnimationHelper.RectAnimationListener listener, AnimationManager animationManager) {
        mStart = new int[]{start_x, start_y, start_width, start_height};
        mFinish = new int[]{finish_x, finish_y, finish_width, finish_height};
        mListener = listener;
        mProgress = new AnimationHelperIntProcessor(0, PROGRESS_END, duration, this, false, animationManager);
    }

    public void start() {
        mProgress.start();
    }

    @Override
    public void doChange(int progress) {
        int[] v = new int[4];
        for (int i = 0; i < 4; i++)
            v[i] = mStart[i] + (int) ((long) (mFinish[i] - mStart[i]) * progress / PROGRESS_END);
        mListener.doChange(v[0], v[1], v[2], v[3]);
    }
}
