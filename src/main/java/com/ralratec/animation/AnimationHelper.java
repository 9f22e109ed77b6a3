/*
 * Static helpers that each build an int or rectangle animation processor, start it at once and
 * return it, so the caller keeps a handle to the running animation. Changing values reach the
 * caller through the two listener interfaces, driven by the given AnimationManager.
 */
package com.ralratec.animation;

public class AnimationHelper {
    public interface IntAnimationListener {
        void doChange(int value);
    }

    public interface RectAnimationListener {
        void doChange(int x, int y, int w, int h);
    }

    /**
     * The processor is started before it is returned, so any setting the caller applies to the
     * returned object takes effect only after the animation has begun.
     */
    public static AnimationHelperIntProcessor animateInt(int start, int finish, int duration, IntAnimationListener listener, boolean isLooped, AnimationManager animationManager) {
        AnimationHelperIntProcessor processor = new AnimationHelperIntProcessor(start, finish, duration, listener, isLooped, animationManager);
        processor.start();
        return processor;
    }

    public static AnimationHelperRectProcessor animateRect(int start_x, int start_y, int start_width, int start_height, int finish_x, int finish_y, int finish_width, int finish_height, int duration, RectAnimationListener listener, AnimationManager animationManager) {
        AnimationHelperRectProcessor processor = new AnimationHelperRectProcessor(start_x, start_y, start_width, start_height, finish_x, finish_y, finish_width, finish_height, duration, listener, animationManager);
        processor.start();
        return processor;
    }
}
