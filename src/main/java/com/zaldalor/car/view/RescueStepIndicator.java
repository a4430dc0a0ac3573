/*
 * Draws a fixed three-step progress row: an icon at each of three evenly spaced x positions, a
 * dashed line between neighbouring icons and a text label under each. onSizeChanged recomputes the
 * x positions and the vertical bands from the current width and height, and onDraw only reads
 * them. Drawing before the first size change therefore finds an empty position list and draws
 * nothing. Paints and icon bitmaps are created once, in the constructors.
 */
package com.zaldalor.car.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zaldalor.car.R;
import com.zaldalor.commonlibrary.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class RescueStepIndicator extends View {

    private int stepCount = 3;
    private float leftMargin;
    private int sideMargin;
    private float startX;
    private float lineBaseY;
    private float endX;
    private float baseY;
    private float centerY;
    //分段宽度
    float segmentWidth;
    //计算出来的点列表
    private List<Float> xPositions = new ArrayList<>();

    private Bitmap firstIcon;
    private Bitmap secondIcon;
    private Bitmap thirdIcon;

    private float lineY;
    private float labelY;
    private float iconY;

    private float stepSpacing;
    private Context context;
    private List<Bitmap> icons;
    private Paint linePaint;
    private Paint textPaint;
    private float textSize = 24;
    private int lineColor = Color.parseColor("#979797");
    private float strokeWidth=1f;
    private int textColor = Color.parseColor("#6D6D6D");

    String[] labels = {"选择救援项", "选择门店", "下单救援"};

    public RescueStepIndicator(Context context) {
        super(context);
        this.context = context;
        initPaints();
        loadIcons();
    }

    public RescueStepIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public RescueStepIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
        loadIcons();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        computePositions();
    }

    private void initPaints() {
        textPaint = new TextPaint();
        // This local shadows the field, so the text size comes from the base_sp15 dimension and
        // the field's 24 never reaches the paint.
        float textSize = getResources().getDimensionPixelSize(R.dimen.base_sp15);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        // The dash pattern is 10 on and 4 off, repeated, with a phase of 1. The stroke width below
        // is 1 dp converted to pixels.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{10, 4, 10, 4}, 1);
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(getContext(), strokeWidth));
        linePaint.setPathEffect(pathEffect);
    }

    private void loadIcons() {
        firstIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_carservice_rescue_step1);
        secondIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_carservice_rescue_step2);
        thirdIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_carservice_rescue_step3);
        // The list order must match labels and xPositions: onDraw indexes all three with the same
        // i, so each needs at least as many entries as xPositions.
        icons = new ArrayList<>();
        icons.add(firstIcon);
        icons.add(secondIcon);
        icons.add(thirdIcon);
    }


    private void computePositions() {
        // Both side margins are 60 dp. The vertical bands are fractions of the height: dashed line
        // at 40%, icon bottoms at 50% and label baselines at 80%.
        leftMargin = sideMargin = DensityUtils.dp2px(getContext(), 60);
        centerY = getHeight() / 2;
        lineY = getHeight() * 0.4f;
        iconY = getHeight() * 0.5f;
        labelY = getHeight() * 0.8f;
        startX = leftMargin;
        lineBaseY = centerY;
        endX = getWidth() - sideMargin;
        baseY = centerY;
        segmentWidth = (getWidth() - leftMargin - sideMargin) / 3;
        // With width 1080 px and 60 dp equal to 180 px, startX is 180 and endX is 900. stepSpacing
        // is then (900 - 180) / 2 = 360, giving positions 180, 540 and 900.
        stepSpacing = (endX - startX) / (stepCount - 1);
        //尺寸变化时重新计算，先清空旧的点
        xPositions.clear();
        xPositions.add(startX);
        // The loop adds only interior points. Both ends are added from startX and endX directly.
        for (int i = 1; i < stepCount - 1; i++) {
            xPositions.add(startX + i * stepSpacing);
        }
        xPositions.add(endX);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each segment joins consecutive centres, shortened at both ends by the full width of the
        // left step's icon. Because icons are centred, that leaves a gap of about half an icon
        // width beside each one.
        for (int i = 0; i < xPositions.size() - 1; i++) {
            float startX = xPositions.get(i);
            float endX = xPositions.get(i + 1);
            Bitmap bitmap = icons.get(i);
            //画线
            float baseStartX = startX + bitmap.getWidth();
            float baseEndX = endX - bitmap.getWidth();
            Path path = new Path();
            path.moveTo(baseStartX, lineY);
            path.lineTo(baseEndX, lineY);
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < xPositions.size(); i++) {
            float cureentX = xPositions.get(i);
            float textWidth = textPaint.measureText(labels[i]);
            // Each icon is centred horizontally on its x with its bottom edge at iconY. Each label
            // is centred using its measured width.
            canvas.drawBitmap(icons.get(i), cureentX - icons.get(i).getWidth()/2, iconY-icons.get(i).getHeight(), null);
            canvas.drawText(labels[i], cureentX - textWidth / 2, labelY, textPaint);
        }
    }
}
