/*
 * A horizontally scrolling strip of images loaded from app assets, placed in an AbsoluteLayout as
 * seven copies of the image set around a large fixed scroll offset, so the strip appears endless.
 * init() must run before the view gets a size, because onSizeChanged rebuilds the strip through
 * setupPayWall using the container and file list set there. Overscroll positions are folded back
 * by whole set widths to stay near that offset. Tapping an image enlarges it with animated
 * rectangles on the shared AnimationManager, and tapping it again or scrolling shrinks all of them
 * back.
 */
package com.ralratec.animation;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.HorizontalScrollView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class LovelyPicturesScrollView extends HorizontalScrollView implements View.OnClickListener {
    private static final int PAY_WALL_CONTENT_OFFSET_CENTER = 50000; // scroll position around which the looped content is kept
    /**
     * Size of every unselected image as a fraction of the full size, which is scaled to the view
     * height.
     */
    private static final double PAY_WALL_SMALL_SIZE = 0.6;
    /**
     * Copies of the image set on each side of the central copy, so the container holds 3 * 2 + 1 =
     * 7 sets.
     */
    private static final int PAY_WALL_ADDITIONAL_ITEM_SETS = 3;

    private Activity mActivity;
    private String[] mImageFileList;

    /**
     * Set while an image is enlarged, so that the next scroll shrinks everything back once; the
     * shrink clears it again.
     */
    private boolean canBeMakeSmall = false;
    /**
     * Index into mImages of the enlarged copy, or -1 when none is enlarged.
     */
    private int mCurrentSelectedIndex = -1;
    private ArrayList<ZoomAnimatedImage> mImages;

    private AbsoluteLayout mPayWallImagesContainer;
    private int payWallNormalSize_height;
    private int payWallNormalSize_width;
    private int payWallGap;
    private int payWallSmallSize_height;
    private int payWallSmallSize_width;

    private int payWallImageCount;
    private int payWallOneGroupSize; // items with gap

    private AnimationManager mAnimationManager;
    private final Handler mHandler = new Handler();
    /**
     * Share of the free vertical space placed above each image: 1 aligns images to the bottom of
     * the view, 0 to the top.
     */
    private float mVerticalScalePivot = 1;

    public LovelyPicturesScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Activity activity, int layoutId, AnimationManager animationManager, String[] fileList) {
        mActivity = activity;
        mAnimationManager = animationManager;
        mImageFileList = fileList;

        // The container is looked up in the activity, not inside this view, and is emptied;
        // setupPayWall fills it later.
        mPayWallImagesContainer = (AbsoluteLayout) activity.findViewById(layoutId);
        mPayWallImagesContainer.removeAllViews();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuilds every image on each size change with a fixed 32-pixel gap, because image
        // heights follow the view height.
        setupPayWall(32);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Moves the position by whole set widths until it lies within one set width of the center.
        // The sets are identical, so the shown picture stays the same; e.g. with a set width of
        // 1000, scrollX 52500 becomes 51500.
        int scroll_offset = scrollX;
        boolean passed = false;
        while (!passed) {
            if (scroll_offset > PAY_WALL_CONTENT_OFFSET_CENTER)
                if (scroll_offset - PAY_WALL_CONTENT_OFFSET_CENTER > payWallOneGroupSize)
                    scroll_offset -= payWallOneGroupSize;
                else
                    passed = true;
            else if (PAY_WALL_CONTENT_OFFSET_CENTER - scroll_offset > payWallOneGroupSize)
                scroll_offset += payWallOneGroupSize;
            else
                passed = true;

        }

        // The folded position, not the raw one, is what the base class applies as the scroll
        // position.
        super.onOverScrolled(scroll_offset, scrollY, clampedX, clampedY);
        // Tests the raw scrollX: any scroll to a position other than 0 while an image is enlarged
        // shrinks all images with animation.
        if (canBeMakeSmall && scrollX != 0)
            payWallSetupAllSmallSize(false);
    }

    /**
     * Recreates all views from the file list, and sizes everything from the first bitmap, so the
     * list must hold at least one entry.
     */
    void setupPayWall(int gap) {

        // Clean
        mImages = new ArrayList<ZoomAnimatedImage>();
        mPayWallImagesContainer.removeAllViews();

        payWallImageCount = mImageFileList.length;
        canBeMakeSmall = false;

        // Generate content
        Bitmap[] bitmaps = new Bitmap[payWallImageCount];
        // A file that fails to open only has its stack trace printed and leaves its slot null.
        for (int i = 0; i < payWallImageCount; i++) {
            try (InputStream in = getContext().getAssets().open(mImageFileList[i])) {
                bitmaps[i] = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Count sizes using first picture
        ZoomAnimatedImage img = new ZoomAnimatedImage(getContext(), bitmaps[0]);
        payWallNormalSize_width = img.getBitmapWidth();
        payWallNormalSize_height = img.getBitmapHeight();
        // Scales the first image to the view height while keeping its aspect ratio: a 400x800
        // bitmap in a 600-pixel-tall view gives k 0.75 and 300x600, then a small size of 180x360.
        float k = (float)((double)getHeight() / payWallNormalSize_height);
        payWallNormalSize_width = (int)(payWallNormalSize_width * k);
        payWallNormalSize_height = (int)(payWallNormalSize_height * k);

        payWallGap = gap;
        payWallSmallSize_width = (int) (payWallNormalSize_width * PAY_WALL_SMALL_SIZE);
        payWallSmallSize_height = (int) (payWallNormalSize_height * PAY_WALL_SMALL_SIZE);
        // Offset that centers a small image where a full-size one would sit: (300 - 180) / 2 = 60
        // in the example above.
        final int sideGap = (payWallNormalSize_width - payWallSmallSize_width) / 2;
        // A gap is counted before every image: with 5 images, 5 * 180 + 5 * 32 = 1060.
        payWallOneGroupSize = payWallSmallSize_width * payWallImageCount + payWallGap * payWallImageCount;

        // Adds the copies in set order, so index j * count + i is image i of set j; both layout
        // methods and onClick rely on this order. Copies of one image share its bitmap.
        for (int j = 0; j < PAY_WALL_ADDITIONAL_ITEM_SETS * 2 + 1; j++)
            for (int i = 0; i < payWallImageCount; i++) {
                img = new ZoomAnimatedImage(getContext(), bitmaps[i]);
                mImages.add(img);
                mPayWallImagesContainer.addView(img);
                img.setOnClickListener(this);
            }

        // Initial placement is immediate, without animation.
        payWallSetupAllSmallSize(true);
        mPayWallImagesContainer.requestLayout();
        mPayWallImagesContainer.invalidate();

        // animation
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                AnimationHelper.animateInt(PAY_WALL_CONTENT_OFFSET_CENTER + payWallOneGroupSize, PAY_WALL_CONTENT_OFFSET_CENTER + sideGap, 1200, new AnimationHelper.IntAnimationListener(){
                    @Override
                    public void doChange(int value) {
                        scrollTo(value, 0);
                    }
                }, false, mAnimationManager);
            }
        });
    }

    /**
     * Lays out every copy at small size except the one at index, animating each rectangle over 500
     * ms. Here x starts without sideGap, so images up to index sit sideGap further left than in
     * the all-small layout. The enlarged one widens by 2 * sideGap and so keeps its center, and
     * later images move about sideGap to the right.
     */
    void payWallSetupNormalSize(int index) {
        int rect_x, rect_y, rect_width, rect_height;
        canBeMakeSmall = true;
        rect_y = (int) ((getHeight() - payWallSmallSize_height)*getVerticalScalePivot());
        int cur_x = PAY_WALL_CONTENT_OFFSET_CENTER - payWallOneGroupSize*PAY_WALL_ADDITIONAL_ITEM_SETS;
        for (int j = 0; j < PAY_WALL_ADDITIONAL_ITEM_SETS * 2 + 1; j++)
            for (int i = 0; i < payWallImageCount; i++) {
                ZoomAnimatedImage img = mImages.get(payWallImageCount * j + i);

                cur_x += payWallGap;
                rect_x = cur_x;
                rect_y = (int)((getHeight() - payWallSmallSize_height)*getVerticalScalePivot());
                rect_width = payWallSmallSize_width;
                rect_height = payWallSmallSize_height;
                if (payWallImageCount * j + i == index) {
                    rect_width = payWallNormalSize_width;
                    rect_height = payWallNormalSize_height;
                    // Raises the enlarged image by its extra height times the pivot, so at pivot 1
                    // its bottom edge stays where the small images' bottoms are.
                    rect_y -= (payWallNormalSize_height - payWallSmallSize_height)*getVerticalScalePivot();
                }
                img.setRectAnimated(rect_x, rect_y, rect_width, rect_height, 500, mAnimationManager);
                cur_x += rect_width;
            }
        mPayWallImagesContainer.requestLayout();
        mPayWallImagesContainer.invalidate();
    }

    /**
     * With force the rectangles are set at once, which is used on rebuild; otherwise each one
     * animates over 500 ms. Either way the selection is cleared.
     */
    void payWallSetupAllSmallSize(boolean force) {
        canBeMakeSmall = false;
        mCurrentSelectedIndex = -1;
        int sideGap = (payWallNormalSize_width - payWallSmallSize_width) / 2;
        int rect_x, rect_y, rect_width, rect_height;
        rect_y = (int) ((getHeight() - payWallSmallSize_height)*mVerticalScalePivot);

        // Starts three set widths left of center, so the central set begins at the center offset
        // plus sideGap, which is where the intro animation ends.
        int cur_x = PAY_WALL_CONTENT_OFFSET_CENTER - payWallOneGroupSize*PAY_WALL_ADDITIONAL_ITEM_SETS + sideGap;
        for (int j = 0; j < PAY_WALL_ADDITIONAL_ITEM_SETS * 2 + 1; j++)
            for (int i = 0; i < payWallImageCount; i++) {
                ZoomAnimatedImage img = mImages.get(payWallImageCount * j + i);
                cur_x += payWallGap;
                rect_x = cur_x;
                rect_y = (int) ((getHeight() - payWallSmallSize_height)*mVerticalScalePivot);
                rect_width = payWallSmallSize_width;
                rect_height = payWallSmallSize_height;
                if (force)
                    img.setRect(rect_x, rect_y, rect_width, rect_height);
                else
                    img.setRectAnimated(rect_x, rect_y, rect_width, rect_height, 500, mAnimationManager);
                cur_x += rect_width;
            }
        mPayWallImagesContainer.requestLayout();
        mPayWallImagesContainer.invalidate();
    }

    @Override
    public void onClick(View v) {
        // Finds the tapped copy by identity, so only that copy enlarges and not the other copies
        // of the same image. A view that is not in the list leaves index 0.
        int index = 0;
        for (int i = 0; i < mImages.size(); i++)
            if (mImages.get(i) == v)
                index = i;
        // Tapping a different image moves the enlargement to it, and tapping the enlarged image
        // again shrinks all of them.
        if (mCurrentSelectedIndex != index) {
            payWallSetupNormalSize(index);
            mCurrentSelectedIndex = index;
        } else {
            payWallSetupAllSmallSize(false);
            mCurrentSelectedIndex = -1;
        }
    }

    public void setVerticalScalePivot(float pivot) {
        this.mVerticalScalePivot = pivot;
    }

    public float getVerticalScalePivot() {
        return mVerticalScalePivot;
    }
}
