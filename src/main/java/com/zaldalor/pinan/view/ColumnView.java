/*
 * Bar chart view that draws one column per score, with each bar's height a percentage of the
 * available height and its value printed beneath. Attributes set the margins, bar width and
 * colours. onSizeChanged and the score setters recompute x positions in layoutColumns, and onDraw
 * reads those positions together with scoreList, so both must have the same count. The column at
 * selectedPosition gets a gradient fill and a darker label, and a touch near a column reports its
 * index and score to a DrawListener.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zaldalor.commonlibrary.utils.DensityUtils;
import com.zaldalor.pinan.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ColumnView extends View {
    private float trailingSpace;
    private float topPadding;
    private Paint textPaint;
    private Paint barPaint;
    private Context context;
    private int viewWidth, viewHeight;
    private float bottomMargin;
    private float rightMargin;
    private float startX;
    private float endX;
    private float columnGap;
    private float baselineY;
    /**
     * Column count; starts at 5 to match the five default scores.
     */
    private int stepLength = 5;
    private float barWidth;
    private List<Float> positions = new ArrayList<>();
    private float labelOffset;
    private DrawListener drawListener;
    private int barColor;
    /**
     * Fallback for every colour attribute.
     */
    int defaultColor = Color.parseColor("#CAD0D8");
    private int gradientStartColor;
    private int gradientEndColor;
    private int labelColor = Color.parseColor("#A2A2B1");
    private float labelTextSize;
    private int selectedLabelColor = Color.parseColor("#262743");
    /**
     * Defaults to the last of the five default columns.
     */
    private int selectedPosition = 4;
    private int[] gradientColors = new int[]{Color.parseColor("#4C81EA"), Color.parseColor("#00D3C7")};
    /**
     * Array form of the scores; setScores replaces it and rebuilds scoreList, which drawing and
     * touch handling read.
     */
    private int[] scores = new int[]{65, 80, 90, 70, 80};
    private List<Integer> scoreList = Arrays.asList(65,80,90,70,80);

    public ColumnView(Context context) {
        this(context, null);
    }

    public ColumnView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context,attrs);
        initPaints();
    }

    public void setStepLength(int stepLength) {
        this.stepLength = stepLength;
    }

    public ColumnView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 读取属性值
     *
     * @param context context
     * @param attrs   AttributeSet
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        this.context = context;
        // Values are read by position in the ColumnView styleable array, so these indices must
        // follow that array's attribute order.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ColumnView);
        if (arr != null) {
            trailingSpace = arr.getDimension(5, 0);
            topPadding = arr.getDimension(7, 0);
            rightMargin = arr.getDimension(6, 0);
            bottomMargin = arr.getDimension(4, 0);
            // Bar width falls back to 15 dp and label size to 11 sp when the layout sets none.
            barWidth = arr.getDimension(3, DensityUtils.dp2px(this.context, 15));
            barColor = arr.getColor(0, defaultColor);
            gradientStartColor = arr.getColor(2, defaultColor);
            gradientEndColor = arr.getColor(1, defaultColor);
            labelColor = arr.getColor(8, defaultColor);
            labelTextSize = arr.getDimension(9, DensityUtils.sp2px(this.context, 11));

            // Attribute colours replace the built-in gradient; if neither is set, both ends become
            // defaultColor and the gradient is flat.
            gradientColors[0] = gradientStartColor;
            gradientColors[1] = gradientEndColor;
            arr.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSize();
        layoutColumns();
    }

    private void updateSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void layoutColumns() {
        // Pixels of space between the top of a label and the bottom of its bar.
        labelOffset = 6;
        baselineY = viewHeight - bottomMargin;
        endX = viewWidth - rightMargin;
        startX = barWidth;
        // The gap is measured from 0, not from startX. Example: width 1000, rightMargin 20,
        // trailingSpace 80 and barWidth 45 with 5 columns give endX 980 and gap 225. The positions
        // are then 45, 270, 495, 720 and 980. With one column the float division by 0 gives
        // Infinity, but the loop does not run.
        columnGap = (endX - trailingSpace) / (stepLength - 1);

        positions.clear();
        // One column yields only startX, and zero columns leave the list empty, so nothing is
        // drawn.
        if (stepLength > 0) positions.add(startX);
        for (int i = 1; i < stepLength - 1; i++) {
            positions.add(startX + i * columnGap);
        }
        if (stepLength > 1) positions.add(endX);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setTextSize(labelTextSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(labelColor);


        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        barPaint.setStyle(Paint.Style.FILL);
    }

    public interface DrawListener {
        void onColumnClick(int position, int score);
    }

    public void setDrawListener(DrawListener listener) {
        drawListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < positions.size(); i++) {
            float posX = positions.get(i);

            Rect textRect = new Rect();
            String text = "" + String.valueOf(scoreList.get(i));
            textPaint.getTextBounds(text, 0, text.length(), textRect);

            int textWidth = textRect.width();
            int textHeight = textRect.height();

            // The bar's bottom sits above the label by the text height plus labelOffset.
            float columnBottom = baselineY - textHeight - labelOffset;
            // This value is the bar's height: the space above the bottom less topPadding, times
            // score/100. With bottom 300, topPadding 20 and score 80 it is 224, so the bar spans y
            // 76 to 300.
            float columnTop = (columnBottom - topPadding) / 100 * (scoreList.get(i)) ;
            // A zero score still draws a 10 px bar.
            if (columnTop == 0) columnTop = 10;

            // The gradient runs from the view's top to the bar's bottom, so a short bar shows only
            // its lower colours.
            LinearGradient mGradientShader = new LinearGradient(0.0f, 0.0f,
                    0.0f, columnBottom, gradientColors, null, Shader.TileMode.CLAMP);

            if (selectedPosition == i) {
                textPaint.setColor(selectedLabelColor);
                barPaint.setShader(mGradientShader);
            } else {
                textPaint.setColor(labelColor);
                barPaint.setShader(null);
            }

            // The label is centred on the column, with its baseline at baselineY.
            canvas.drawText(text, posX - textWidth / 2, baselineY, textPaint);
            canvas.drawRect(posX - barWidth / 2, columnBottom - columnTop, posX + barWidth / 2, columnBottom, barPaint);


        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (int i = 0; i < positions.size(); i++) {
            float posX = positions.get(i);

            // The hit zone extends one full bar width on each side of the centre, twice the drawn
            // width.
            if (event.getX() <= posX + barWidth && event.getX() >= posX - barWidth) {
                if (drawListener != null && scoreList != null && i < scoreList.size()){
                    drawListener.onColumnClick(i, scoreList.get(i));
                }
            }

        }
        // Only redraws; the selection changes only through setSelectedPosition.
        invalidate();
        return super.onTouchEvent(event);
    }

    public void setScores(int[] scores) {
        this.scores = scores;
        List<Integer> list = new ArrayList<>();
        for (int score : scores) list.add(score);
        this.scoreList = list;
        // The column count follows the score count, and positions are rebuilt so onDraw's indexes
        // match.
        stepLength = this.scores.length;
        layoutColumns();
        postInvalidate();
    }

    public void setScoreList(List<Integer> scoreList) {
        this.scoreList = scoreList;
        stepLength = this.scoreList.size();
        layoutColumns();
        postInvalidate();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Triggers no redraw; the new highlight appears on the next draw, e.g. after a touch.
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedScore(){
        // Throws IndexOutOfBoundsException when selectedPosition is not below the score count,
        // e.g. the default 4 with only three scores.
        return scoreList.get(selectedPosition);
    }
}
