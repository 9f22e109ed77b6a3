package com.ralratec.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

/**
 * An ImageView of one Bitmap, placed in an AbsoluteLayout by its rect, which can be moved and
 * resized at once or animated there.
 */
public class ZoomAnimatedImage extends ImageView implements AnimationHelper.RectAnimationListener {
    private final Bitmap mBitmap;

    public ZoomAnimatedImage(Context context, Bitmap bitmap) {
        super(context);
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        setScaleType(ScaleType.FIT_XY);
    }

    public int getBitmapWidth() {
        return mBitmap.getWidth();
    }

    public int getBitmapHeight() {
        return mBitmap.getHeight();
    }

    public void setRect(int x, int y, int w, int h) {
        setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, x, y));
    }

    /** Animates from the current rect (0, 0, 0, 0 before any was set). */
    public void setRectAnimated(int x, int y, int w, int h, int duration, AnimationManager animationManager) {
        ViewGroup.LayoutParams params = getLayoutParams();
        int fromX = 0, fromY = 0, fromW = 0, fromH = 0;
        if (params instanceof AbsoluteLayout.LayoutParams) {
            AbsoluteLayout.LayoutParams rect = (AbsoluteLayout.LayoutParams) params;
            fromX = rect.x;
            fromY = rect.y;
            fromW = rect.width;
            fromH = rect.height;
        }
        AnimationHelper.animateRect(fromX, fromY, fromW, fromH, x, y, w, h, duration, this, animationManager);
    }

    @Override
    public void doChange(int x, int y, int w, int h) {
        setRect(x, y, w, h);
    }
}
