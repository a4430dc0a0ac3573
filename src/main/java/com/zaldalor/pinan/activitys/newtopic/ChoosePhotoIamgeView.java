/*
 * A square photo cropper built on a FrameLayout holding one ImageView. setBitMap decodes a file,
 * shrinking it near the screen width, then sizes the image so its smaller side fills a square
 * whose side is the screen width, anchored at the top-left. One finger pans and two fingers
 * pinch-zoom; both handlers share and update the image bounds held in mLeft, mTop, mRight and
 * mBottom. When the finger lifts, the bounds are pushed back so no gap shows inside the square.
 * getCroppedImagePath turns the visible square into fractions of the bitmap and saves that region;
 * setBitMap must run before any touch reaches the view, because the handlers use mImageView.
 */
package com.zaldalor.pinan.activitys.newtopic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaldalor.pinan.utils.ImageFileUtils;

import java.io.File;

public class ChoosePhotoIamgeView extends FrameLayout {
    /**
     * Used as a divisor in the pinch code: 999 pixels of change in finger distance gives a 100%
     * change in size.
     */
    private final int ZOOM_DEFAULT = 999;
    private final int ZOOM_HORIZONTAL= 1000;
    private final int ZOOM_VERTICAL = 1001;
    private final int ZOOM_OUT = 2000;
    private final int ZOOM_IN = 2001;
    private Bitmap mBitmap;
    private ImageView mImageView;
    private boolean mTouchInImage;
    private BitmapFactory.Options mDecodeOptions;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mImageWidth;
    private int mImageHeight;
    private double mScaleFactor = 1.0;
    private Context mContext;
    private boolean mScaled;
    private double mWidthScale;
    private double mHeightScale;
    /**
     * mLeft..mBottom are the image's current edges in this view's coordinates; they go negative
     * when the image is panned or zoomed past the top or left edge.
     */
    private int mLeft;
    private int mTop;
    private int mRight;
    private int mBottom;
    /**
     * Last single-finger position; a new pinch also uses it as the first finger's start point.
     */
    private int mLastX;
    private int mLastY;
    /**
     * Set when a pinch's second finger lands outside the image, and cleared on ACTION_UP.
     */
    private boolean mOutsideTouch;
    private String mFilePath;
    private boolean mDoublePointerStarted;
    private int mPointStartX;
    private int mPointStartY;
    private int mDistanceStartX;
    private int mDistanceStartY;
    private int mCenterX;
    private int mCenterY;
    /**
     * mZoomDirection records which axis drove the last pinch step; mZoomDistance is that step's
     * signed change in finger distance.
     */
    private int mZoomDirection;
    private int mZoomDistance;
    private int mZoomType;
    private double mZoomScale;
    /**
     * Height divided by width, fixed when the image loads, so pinch sizes keep the picture's
     * proportions.
     */
    private double mAspectRatio;
    private int mNewWidth;
    private int mNewHeight;
    /**
     * Set when a gesture starts outside the image; it blocks panning and pinching until the next
     * ACTION_UP clears it.
     */
    private boolean mIgnoreTouch;

    public ChoosePhotoIamgeView(Context context) {
        this(context, null);
    }

    public ChoosePhotoIamgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ChoosePhotoIamgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
        // The viewport is square, so the height is set equal to the display width; every fit and
        // clamp below depends on this.
        mScreenHeight = mScreenWidth;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    private void initView() {
    }

    /**
     * The body is left empty so FrameLayout never positions its child; the image sits only where
     * the explicit mImageView.layout calls put it, and a normal layout pass would undo the pan and
     * zoom.
     */
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public void setBitMap(String filePath) {
        Log.e("setBitMap", filePath + "-----------");
        mFilePath = filePath;
        mDecodeOptions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile returns no bitmap, so the full decode on the
        // fallback line below supplies the dimensions used to pick the sample size.
        mDecodeOptions.inJustDecodeBounds = true;

        File f = new File(filePath);
        if (f == null) {
            Log.e("ykz", ":-----:");
        }
        if (filePath == null) {
            Log.e("ykz--filePath", "-----null------");
        }
        mBitmap = BitmapFactory.decodeFile(filePath, mDecodeOptions);
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeFile(filePath);
        }
        int imageWdith = mBitmap.getWidth();
        int imageHeight = mBitmap.getHeight();
        // The sample size comes from the smaller side compared with the screen, using integer
        // division: for 4000x3000 on a 1080 screen, 3000/1080 = 2.
        if (imageWdith >= imageHeight) {
            mDecodeOptions.inSampleSize = imageHeight / mScreenHeight;
        }else {
            mDecodeOptions.inSampleSize = imageWdith / mScreenWidth;
        }
        // Zero happens when the smaller side is below the screen size; 1 decodes the image at full
        // size.
        if (mDecodeOptions.inSampleSize == 0) {
            mDecodeOptions.inSampleSize = 1;
        }
        mDecodeOptions.inJustDecodeBounds = false;
        mBitmap = BitmapFactory.decodeFile(filePath, mDecodeOptions);
        imageWdith = mBitmap.getWidth();
        imageHeight = mBitmap.getHeight();

        // Within each pair of branches one always runs, so both scales are set and mScaled always
        // ends true.
        if (imageWdith < mScreenWidth) {
            mWidthScale = (1.0f * mScreenWidth / imageWdith);
            mScaled = true;
        }

        if (imageHeight < mScreenHeight) {
            mHeightScale = (1.0f * mScreenHeight / imageHeight);
            mScaled = true;
        }

        if (imageWdith >= mScreenWidth) {
            mWidthScale = (1.0f * mScreenWidth / imageWdith);
            mScaled = true;
        }

        if (imageHeight >= mScreenHeight) {
            mHeightScale = (1.0f * mScreenHeight / imageHeight);
            mScaled = true;
        }


        if (mScaled) {
            // The larger of the two ratios wins, so the smaller side fills the square: a 2000x1500
            // bitmap on 1080 gives 0.54 and 0.72, and becomes 1440x1080.
            if (mHeightScale >= mWidthScale) {
                mScaleFactor = mHeightScale;
            } else {
                mScaleFactor = mWidthScale;
            }
        }
        mImageWidth = (int) (imageWdith * mScaleFactor);
        mImageHeight = (int) (imageHeight * mScaleFactor);
        mAspectRatio = (1.0 * mImageHeight)/mImageWidth;
        // Reloading replaces the old ImageView rather than reusing it, so layout params and bounds
        // start again from the new image.
        if (mImageView != null) {
            removeView(mImageView);
        }
        mImageView = new ImageView(mContext);
        LayoutParams params = new LayoutParams(mImageWidth, mImageHeight);
        mImageView.setLayoutParams(params);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(mImageView);
        mImageView.setImageBitmap(mBitmap);
        // The bounds start at the top-left corner and span at least the full square, even when the
        // scaled image is smaller on that axis.
        if (mImageWidth > mScreenWidth) {
            mLeft = 0;
            mRight = mImageWidth;
        } else {
            mLeft = 0;
            mRight = mScreenWidth;
        }
        if (mImageHeight > mScreenHeight) {
            mTop = 0;
            mBottom = mImageHeight;
        } else {
            mTop = 0;
            mBottom = mScreenHeight;
        }
        mImageView.layout(mLeft, mTop, mRight, mBottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        // Stops parents such as scrolling containers from taking over the gesture partway through;
        // returning true keeps the move events coming here.
        parent.requestDisallowInterceptTouchEvent(true);
        Log.e("onTouchEvent", "--------" + event.getAction() + "--------");
        Log.e("onTouchEvent", "----------PointerCount() = " + event.getPointerCount() + "----");
        if (event.getPointerCount() > 1) {
            handleMultiTouch(event);
        }else {
            // Dropping back to one pointer clears the pinch start, so the next second finger sets
            // up a new baseline.
            mDoublePointerStarted = false;
            handleSingleTouch(event);
        }
        return true;
    }

    private void handleMultiTouch(MotionEvent event) {
        if (!mIgnoreTouch) {
            // Runs once per pinch: it takes the second pointer's start point and measures its
            // per-axis distance and midpoint from the first finger's last single-touch position.
            if (!mDoublePointerStarted) {
                mPointStartX = (int)event.getX(1);
                mPointStartY = (int)event.getY(1);

                Log.e("doublePointerTouch", "mPointStartX = " + mPointStartX + " mPointStartY = " + mPointStartY);

                mDistanceStartX = Math.abs(mPointStartX - mLastX);
                mDistanceStartY = Math.abs(mPointStartY - mLastY);

                mCenterX = (mPointStartX + mLastX) / 2;
                mCenterY = (mPointStartY + mLastY) / 2;

                Log.e("doublePointerTouch", "mDistanceStartX = " + mDistanceStartX + " mDistanceStarY = " + mDistanceStartY);

                mDoublePointerStarted = true;
                // A second finger outside the image cancels the whole pinch until the fingers
                // lift.
                if (mPointStartX < mLeft || mPointStartX > mRight || mPointStartY < mTop || mPointStartY > mBottom) {
                    mOutsideTouch = true;
                    mIgnoreTouch = true;
                    return;
                } else {
                    // Also keeps single-finger panning off after the pinch, until ACTION_UP, so
                    // the remaining finger does not make the image jump.
                    mTouchInImage = true;
                }
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (!mIgnoreTouch && !mOutsideTouch) {

                        int x0 = (int)event.getX(0);
                        int y0 = (int)event.getY(0);
                        int x1 = (int)event.getX(1);
                        int y1 = (int)event.getY(1);

                        int distanceX = Math.abs(x1 - x0);
                        int distanceY = Math.abs(y1 - y0);

                        int transX = distanceX - mDistanceStartX;
                        int transY = distanceY - mDistanceStartY;

                        // The axis whose finger distance changed more drives the zoom; its signed
                        // change sets both the direction and the size of the step.
                        if (Math.abs(transX) > Math.abs(transY)) {
                            mZoomDistance = transX;
                            mZoomDirection = ZOOM_HORIZONTAL;
                        }else {
                            mZoomDistance = transY;
                            mZoomDirection = ZOOM_VERTICAL;
                        }

                        // The current positions and distances become the baseline, so each move
                        // applies only the change since the previous move.
                        mLastX = x0;
                        mLastY = y0;

                        mPointStartX = x1;
                        mPointStartY = y1;

                        mDistanceStartX = distanceX;
                        mDistanceStartY = distanceY;

                        mZoomType = mZoomDistance > 0 ? ZOOM_IN: ZOOM_OUT;
                        Log.e("mZoomType", "mZoomType = " + mZoomType);

                        // For example, fingers spreading 100 pixels further apart give a scale of
                        // about 0.1 and ZOOM_IN, so a width of 1080 becomes 1188.
                        mZoomScale = (1.0 * Math.abs(mZoomDistance))/ZOOM_DEFAULT;

                        if (mZoomType == ZOOM_OUT) {
                            mNewWidth = (int)(mImageWidth * (1 - mZoomScale));
                            mNewHeight = (int)(mNewWidth * mAspectRatio);
                        }else if (mZoomType == ZOOM_IN) {
                            mNewWidth = (int)(mImageWidth * (1 + mZoomScale));
                            mNewHeight = (int)(mNewWidth * mAspectRatio);
                        }

                        // A step is applied only if the new size still reaches the square in width
                        // or height; otherwise the step is dropped and the size stays the same.
                        if (mNewWidth >= mScreenWidth || mNewHeight >= mScreenHeight) {

                            mImageWidth = mNewWidth;
                            mImageHeight = mNewHeight;

                            // The gap from the pinch midpoint to each edge grows or shrinks by the
                            // same factor, so the point under the midpoint stays in place. For
                            // example, with centerY 500, top 0 and zoom-in 0.1, the top becomes
                            // -50. The result depends only on the zoom type, not on the sign of
                            // mTop.
                            if (mTop >= 0 && mZoomType == ZOOM_OUT) {
                                mTop = mCenterY - (int)((mCenterY - mTop) * (1 - mZoomScale));
                            }else if (mTop >= 0 && mZoomType == ZOOM_IN) {
                                mTop = mCenterY - (int)((mCenterY - mTop) * (1 + mZoomScale));
                            }else if (mTop < 0 && mZoomType == ZOOM_OUT) {
                                mTop = mCenterY - (int)((mCenterY - mTop) * (1 - mZoomScale));
                            }else if (mTop < 0 && mZoomType == ZOOM_IN) {
                                mTop = mCenterY - (int)((mCenterY - mTop) * (1 + mZoomScale));
                            }

                            if (mLeft >= 0 && mZoomType == ZOOM_OUT) {
                                mLeft = mCenterX - (int)((mCenterX - mLeft) * (1 - mZoomScale));
                            }else if (mLeft >= 0 && mZoomType == ZOOM_IN) {
                                mLeft = mCenterX - (int)((mCenterX - mLeft) * (1 + mZoomScale));
                            }else if (mLeft < 0 && mZoomType == ZOOM_OUT) {
                                mLeft = mCenterX - (int)((mCenterX - mLeft) * (1 - mZoomScale));
                            }else if (mLeft < 0 && mZoomType == ZOOM_IN) {
                                mLeft = mCenterX - (int)((mCenterX - mLeft) * (1 + mZoomScale));
                            }

                            mRight = mLeft + mImageWidth;
                            mBottom = mTop + mImageHeight;

                            LayoutParams layoutParams = (LayoutParams)mImageView.getLayoutParams();
                            layoutParams.width = mImageWidth;
                            layoutParams.height = mImageHeight;

                            mImageView.setLayoutParams(layoutParams);

                            Log.e("doublePointerTouch", "mLeft = " + mLeft + " mTop = " + mTop + " mRight = " + mRight + " mBottom = " + mBottom);

                            mImageView.layout(mLeft, mTop, mRight, mBottom);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Called for every event that has one pointer; it pans on move and, on release, snaps the
     * image back so it covers the square.
     */
    public void handleSingleTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = (int)event.getX();
                mLastY = (int)event.getY();
                // A touch that starts outside the image is ignored until the finger lifts.
                if (mLastY < mTop || mLastY > mBottom || mLastX < mLeft || mLastX > mRight) {
                    mIgnoreTouch = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIgnoreTouch && !mTouchInImage) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();

                    // The image moves by the finger's change since the last event, and the bounds
                    // stay exactly in step with the view's placement.
                    int disX = x - mLastX;
                    int disY = y - mLastY;
                    mTop = mTop + disY;
                    mBottom = mBottom + disY;
                    mLeft = mLeft + disX;
                    mRight = mRight + disX;

                    mImageView.layout(mLeft, mTop, mRight, mBottom);
                    Log.e("layout", "mLeft =" +  mLeft + "mTop = " + mTop + "mRight = " + mRight + "mBottom = " + mBottom);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                int pointerCount = event.getPointerCount();
                if (pointerCount == 1&& mOutsideTouch) {
                    mOutsideTouch = false;
                }
                if (pointerCount == 1&& mTouchInImage) {
                    mTouchInImage = false;
                }
                // Clearing here lets the next gesture start fresh, even if this one started
                // outside the image.
                if (mIgnoreTouch) {
                    mIgnoreTouch = false;
                }
                // Each check below shifts the bounds, without resizing, to close a gap at the top,
                // left, bottom or right; the combined cases come first, then each edge on its own.
                if ((mTop > 0 ) && mRight < mScreenWidth) {
                    int disWidth = mScreenWidth - mRight;
                    int disHeight = mTop;
                    mTop = mTop - disHeight;
                    mBottom = mBottom - disHeight;
                    mLeft = mLeft + disWidth;
                    mRight = mRight + disWidth;
                }
                if (mLeft > 0 && mTop > 0) {
                    int disLeft = mLeft;
                    int disTop = mTop;
                    mTop = mTop - disTop;
                    mBottom = mBottom - disTop;
                    mLeft = mLeft - disLeft;
                    mRight = mRight - disLeft;
                }
                if (mBottom< mScreenHeight&& mLeft > 0) {
                    int disLeft = mLeft;
                    int disHeight = mScreenHeight - mBottom;
                    mTop = mTop + disHeight;
                    mBottom = mBottom + disHeight;
                    mLeft = mLeft - disLeft;
                    mRight = mRight - disLeft;
                }
                if ((mBottom < mScreenHeight) && (mRight < mScreenWidth)) {
                    int disWidth = mScreenWidth - mRight;
                    int disHeight = mScreenHeight - mBottom;
                    mTop = mTop + disHeight;
                    mBottom = mBottom + disHeight;
                    mRight = mRight + disWidth;
                    mLeft = mLeft + disWidth;
                }
                if (mTop > 0) {
                    int disHeight = mTop;
                    mTop = mTop - disHeight;
                    mBottom = mBottom - disHeight;
                }
                if (mLeft > 0) {
                    int disWidth = mLeft;
                    mLeft = mLeft - disWidth;
                    mRight = mRight - disWidth;
                }
                if (mRight < mScreenWidth) {
                    int disWidth = mScreenWidth - mRight;
                    mRight = mRight + disWidth;
                    mLeft = mLeft + disWidth;
                }
                if (mBottom< mScreenHeight) {
                    int disHeight = mScreenHeight - mBottom;
                    mTop = mTop + disHeight;
                    mBottom = mBottom + disHeight;
                }
                // When the image is smaller than the square in both directions, the wider of its
                // sides is set to the screen size and the other side is scaled by the same factor:
                // 800x600 on 1080 gives 1080x810.
                if ((mImageWidth < mScreenWidth) && (mImageHeight < mScreenHeight)) {
                    // Scale the image up so that it fills the screen along its shorter side
                    if (mImageHeight < mImageWidth) {
                        double factor = 1.0 * (mScreenWidth - mImageWidth)/(mImageWidth);
                        mImageHeight = (int)(mImageHeight * (1 + factor));
                        mImageWidth = mScreenWidth;
                    }else {
                        double factor = 1.0 * (mScreenHeight - mImageHeight)/(mImageHeight);
                        mImageWidth = (int)(mImageWidth * (1 + factor));
                        mImageHeight = mScreenHeight;
                    }
                    LayoutParams layoutParams = (LayoutParams)mImageView.getLayoutParams();
                    layoutParams.width = mImageWidth;
                    layoutParams.height = mImageHeight;

                    mImageView.setLayoutParams(layoutParams);
                }
                // On any axis where the image is still smaller than the square, it is centred: a
                // height of 810 gives a top of 540 - 405 = 135.
                if (mImageWidth < mScreenWidth) {
                    mLeft = mScreenWidth / 2 - mImageWidth / 2;
                    mRight = mLeft + mImageWidth;
                }
                if (mImageHeight < mScreenHeight) {
                    mTop = mScreenHeight / 2 - mImageHeight / 2;
                    mBottom = mTop + mImageHeight;
                }
                mImageView.layout(mLeft, mTop, mRight, mBottom);
                break;
        }
    }
    /**
     * Returns null if no image has been loaded; otherwise it returns whatever
     * ImageFileUtils.saveBitmap gives for the cropped bitmap.
     */
    public String getCroppedImagePath() {
        if (mFilePath == null) {
            return null;
        }
        float left = 0.0f;
        float top = 0.0f;
        float width = 1.0f;
        float height = 1.0f;
        // Negative offsets become fractions of the on-screen size: an image 1440 wide at left -180
        // gives left 0.125 and a width of 1080/1440 = 0.75.
        if (mTop < 0) {
            top = 1.0f * Math.abs(mTop)/mImageHeight;
        }
        if (mLeft < 0) {
            left = 1.0f * Math.abs(mLeft)/mImageWidth;
        }
        if (mImageWidth < mScreenWidth) {
            width = 1.0f;
        }else {
            width = 1.0f * mScreenWidth/mImageWidth;
        }

        if (mImageHeight >= mScreenHeight) {
            height = 1.0f * mScreenHeight/mImageHeight;
        }

        // Decodes again with the same options if needed, so the fractions apply to a bitmap with
        // the same proportions as the one on screen.
        if (mBitmap == null) {
            if (mDecodeOptions != null) {
                mBitmap = BitmapFactory.decodeFile(mFilePath, mDecodeOptions);
            }else {
                mBitmap = BitmapFactory.decodeFile(mFilePath);
            }
        }
        if (mBitmap == null) {
            mBitmap = BitmapFactory.decodeFile(mFilePath);
        }
            
        // The fractions are multiplied by the real bitmap size: on a 2000-wide bitmap, 0.125 and
        // 0.75 give x 250 and width 1500.
        int quadLeft = (int) (left * mBitmap.getWidth());
        int quadTop = (int) (top * mBitmap.getHeight());
        int quadWidth = (int) (width * mBitmap.getWidth());
        int quadHeigth = (int) (height * mBitmap.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(mBitmap, quadLeft, quadTop, quadWidth, quadHeigth);
        return ImageFileUtils.saveBitmap(bitmap);
    }
}
