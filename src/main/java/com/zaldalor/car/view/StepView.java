/*
 * Draws a three-icon progress bar whose highlighting depends on a BitmapStatus value: icons in a
 * row near the top, a blue then green line behind them and a label under each icon. Every onDraw
 * decodes the icon bitmaps again and recomputes all positions from the current width in
 * layoutElements. It then draws the lines before the icons, so the icons sit over the line. status
 * is set only in init, to BITMAP_STATUE_PERFECT_INFO; it decides where the blue part of the line
 * ends and which paint the third label uses. Sizes are converted from dp through
 * PlateValidator.dpToPx.
 */
package com.zaldalor.car.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import android.util.Log;
import com.zaldalor.car.R;
import com.zaldalor.commonlibrary.util.PlateValidator;

public class StepView extends View {
    private Paint bluePaint;
    private Paint greenPaint;
    private Point firstIconPos;
    private Point secondIconPos;
    private Point thirdIconPos;
    private Point rightIconPos;
    private Bitmap firstBitmap;
    private Bitmap secondBitmap;
    private Bitmap thirdBitmap;
    private int selectRescueIconRes;
    private int chooseShopIconRes;
    private int placeOrderIconRes;
    private Point lineEndPos;
    private Point label1Pos;
    private Point label2Pos;
    private Point label3Pos;
    private BitmapStatus status;
    private int lineStartX;
    private int lineStartY;
    private final int paddingSmall=10;
    private  final int sizeMedium=100;
    private Point checkPos;
    private final int sizeLarge=1000;
    private float iconOffsetX;
    private float iconOffsetY;
    private String[] labels = {"拍照取证", "完善信息", "保险查勘"};
    private Context context;

    /**
     * layoutElements maps each stage to the icon whose centre ends the blue segment. pickPaint
     * uses the stage to colour the third label.
     */
    public enum BitmapStatus{
        BITMAP_STATUE_PERFECT_INFO,//完善信息
        BITMAP_STATUE_INSUNRANCE_CHECK,//保险查勘
        BITMAP_STATUE_COMPLETE_INSUNRANCE,//保险理赔
    }

    public StepView(Context context) {
        this(context, null);

    }

    public StepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public StepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        // context must be set before the offsets and initPaints run, because every dpToPx call
        // receives it.
        context=getContext();
        //默认显示完善信息
        status=BitmapStatus.BITMAP_STATUE_PERFECT_INFO;
        // iconOffsetX is the left inset of the first icon and iconOffsetY the top of all icons.
        // The same 33 dp is the right inset used in layoutElements.
        iconOffsetX=PlateValidator.dpToPx(context,33);
        iconOffsetY=PlateValidator.dpToPx(context,15);
        initPaints();
        loadIconIds();
    }

    /**
     * Only resource ids are stored here; loadBitmaps decodes them on each draw.
     */
    private void loadIconIds() {
        selectRescueIconRes=R.mipmap.ic_carservice_select_rescue_type;
        chooseShopIconRes=R.mipmap.ic_carservice_choose_shop;
        placeOrderIconRes=R.mipmap.ic_carservice_place_an_order;
    }

    private void initPaints() {
        bluePaint=new Paint();
        bluePaint.setColor(Color.BLUE);
        bluePaint.setAntiAlias(true);
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setStrokeWidth(PlateValidator.dpToPx(context,4));
        bluePaint.setTextSize(PlateValidator.dpToPx(context,13));
        greenPaint=new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAntiAlias(true);
        greenPaint.setStyle(Paint.Style.FILL);
        greenPaint.setStrokeWidth(PlateValidator.dpToPx(context,4));
        greenPaint.setTextSize(PlateValidator.dpToPx(context,12));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        loadBitmaps(status);
        Rect clip = new Rect(0, 0, getWidth(), getHeight());
        // Layout is recomputed from the view bounds on every draw, and clip.right (the view width)
        // is used as the right edge.
        layoutElements(clip,status);
        Log.d("rect","rect.top = "+clip.top+"rect.bottom = "+clip.bottom+"rect.left = "+clip.left+"rect.right = "+clip.right);
        // Blue runs from the right edge of the first icon to checkPos, then green from checkPos to
        // lineEndPos. Both lines sit at the icons' vertical centre.
        canvas.drawLine(lineStartX,lineStartY,checkPos.x,checkPos.y,bluePaint);
        canvas.drawLine(checkPos.x,checkPos.y,lineEndPos.x,lineEndPos.y,greenPaint);
        canvas.drawBitmap(firstBitmap,firstIconPos.x,firstIconPos.y,null);
        canvas.drawBitmap(secondBitmap,secondIconPos.x,secondIconPos.y,null);
        canvas.drawBitmap(thirdBitmap,thirdIconPos.x,thirdIconPos.y,null);
        // pickPaint supplies each label's paint, which also sets its text size: 13 dp for blue and
        // 12 dp for green.
        canvas.drawText(labels[0],label1Pos.x,label1Pos.y,pickPaint(0,status));
        canvas.drawText(labels[1],label2Pos.x,label2Pos.y,pickPaint(1,status));
        canvas.drawText(labels[2],label3Pos.x,label3Pos.y,pickPaint(2,status));
    }

    private void layoutElements(Rect clip, BitmapStatus status) {
        int bitmapWidth=firstBitmap.getWidth();
        int bitmapHeight=firstBitmap.getHeight();
        // Sizes come from the first bitmap only. With width 1080, 1 dp = 3 px and a 60-px icon,
        // the first icon is at x 99 and rightIconPos.x is 1080 - 99 - 60 = 921. The second icon is
        // at (921 - 99) / 2 + 99 = 510, and the third at (921 - 99) / 2 * 2 + 99 = 921 in float
        // arithmetic.
        firstIconPos=new Point((int)iconOffsetX,(int)iconOffsetY);
        rightIconPos=new Point((int)(clip.right-PlateValidator.dpToPx(context,33)-bitmapWidth),(int)iconOffsetY);
        secondIconPos=new Point((int)((rightIconPos.x-iconOffsetX)/2+iconOffsetX),(int)iconOffsetY);
        thirdIconPos=new Point((int)((rightIconPos.x-iconOffsetX)/2*2+iconOffsetX),(int)iconOffsetY);
        lineStartX= (int) (iconOffsetX+bitmapWidth);
        lineStartY= (int) (iconOffsetY+bitmapHeight/2);
        // With the same numbers, lineStartX is 99 + 60 = 159 and lineEndPos.x is 1080 - 99 - 120 =
        // 861.
        lineEndPos=new Point((int)(clip.right-PlateValidator.dpToPx(context,33)-bitmapWidth*2),lineStartY);
        checkPos=new Point();
        // checkPos.x is the horizontal centre of the icon chosen by status: the second icon, the
        // third icon or rightIconPos.
        switch (status){
            case BITMAP_STATUE_PERFECT_INFO:
                checkPos.x=secondIconPos.x+(bitmapWidth/2);
                break;
            case BITMAP_STATUE_INSUNRANCE_CHECK:
                checkPos.x=thirdIconPos.x+(bitmapWidth/2);
                break;
            case BITMAP_STATUE_COMPLETE_INSUNRANCE:
                checkPos.x=rightIconPos.x+(bitmapWidth/2);
                break;
        }
        checkPos.y=lineStartY;
        label1Pos =new Point();
        // All labels share one baseline 15 dp below the icons' bottom edge. Each starts 11 dp left
        // of its icon's left edge.
        label1Pos.y= (int) (iconOffsetY+bitmapHeight+PlateValidator.dpToPx(context,15));
        label1Pos.x= (int) (iconOffsetX-PlateValidator.dpToPx(context,11));
        label2Pos=new Point();
        label2Pos.y=label1Pos.y;
        label2Pos.x= (int) (secondIconPos.x-PlateValidator.dpToPx(context,11));
        label3Pos=new Point();
        label3Pos.y=label1Pos.y;
        label3Pos.x= (int) (thirdIconPos.x-PlateValidator.dpToPx(context,11));

    }

    private void loadBitmaps(BitmapStatus status) {
        firstBitmap= BitmapFactory.decodeResource(context.getResources(),selectRescueIconRes);
        secondBitmap=BitmapFactory.decodeResource(context.getResources(),chooseShopIconRes);
        thirdBitmap=BitmapFactory.decodeResource(context.getResources(),placeOrderIconRes);
    }

    private Paint pickPaint(int currentStep,BitmapStatus status){
        // The first two labels are always blue. The third is green in PERFECT_INFO and blue in the
        // other two stages, since onDraw only passes 0, 1 and 2.
        if(currentStep<2){
            return bluePaint;
        }else{
            switch (status){
                case BITMAP_STATUE_PERFECT_INFO:
                    return greenPaint;
                case BITMAP_STATUE_INSUNRANCE_CHECK:
                    if(currentStep==2) {
                        return bluePaint;
                    }else{
                        return greenPaint;
                    }
                case BITMAP_STATUE_COMPLETE_INSUNRANCE:
                    return bluePaint;
            }
        }
        // Not reached for any of the three enum values.
        return null;
    }
}
