/*
 * Glide transformation that copies each loaded picture onto a same-sized ARGB_8888 bitmap, with
 * its corners cut to a fixed radius and the requested output size ignored. The constructor
 * converts the dp radius to pixels once. transform passes each bitmap to roundBitmap, which draws
 * it through a clamped shader into a rounded rectangle. getId keys Glide's cache by class name
 * plus the rounded radius.
 */
package com.zaldalor.pinan.utils.rounded;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角BitmapTransformation
 */
public class RoundedBitmapTransformation extends BitmapTransformation {

  private float radius = 0f;

  /**
   * 实例化
   * @param context 上下文
   * @param dp 圆角大小单位DP
   */
  public RoundedBitmapTransformation(Context context, int dp) {
    super(context);
    // Uses the system display density, not the context's: 8 dp at density 2.0 gives a 16 px
    // radius.
    radius = Resources.getSystem().getDisplayMetrics().density * dp;
  }

  @Override protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    return roundBitmap(pool, toTransform);
  }


  private Bitmap roundBitmap(BitmapPool pool,Bitmap source) {
    if (source == null) return null;

    // Reuses a pooled bitmap of exactly the source's size when the pool has one, and otherwise
    // allocates a new one.
    Bitmap result = pool.get(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }

    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // With CLAMP tiling the shader paints source pixels at their own coordinates, so the rounded
    // rectangle of the source's size shows the picture and paints nothing outside the curves.
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
    canvas.drawRoundRect(rectF, radius, radius, paint);
    return result;
  }

  @Override public String getId() {
    // Radii of 15.6 and 16.2 px both end in 16, so two such instances share cache entries.
    return getClass().getName() + Math.round(radius);
  }
}
