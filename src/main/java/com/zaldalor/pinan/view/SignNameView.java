/*
 * Captures a handwritten signature. Finger moves build a Path, which is copied onto an offscreen
 * bitmap when the finger lifts. onDraw paints that bitmap, then the stroke in progress, then a
 * centered hint that is hidden once the finger first moves. isSign returns true only while no move
 * has happened since creation or the last clear.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignNameView extends View {

	private boolean isShow=true;
	private Paint paint;
	private Paint hintPaint;
	private Path path;
	private Bitmap cachebBitmap;
	private Canvas cacheCanvas;
	private float cur_x;
	private float cur_y;
	
	public SignNameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SignNameView(Context context) {
		super(context);
		init();
	}
	
	//获得签名的内容
	public Bitmap getCachebBitmap(){
		return cachebBitmap;
	}
	/*　初始化画笔　*/
	private void init() {
		paint = new Paint();
		paint.setAntiAlias(true);
		// Integer arithmetic gives a stroke width of 16 and a text size of 80.
		paint.setStrokeWidth(10*8/5);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#323232"));
		
		hintPaint = new Paint();
		hintPaint.setAntiAlias(true);
		hintPaint.setTextSize(50*8/5);
		hintPaint.setStyle(Paint.Style.STROKE);
		hintPaint.setColor(Color.GRAY);
		
		path = new Path();
		// Starts as a white 300×400 bitmap; onSizeChanged enlarges it when the view is bigger.
		cachebBitmap = Bitmap.createBitmap(300, 400,Bitmap.Config.ARGB_8888);
		cacheCanvas = new Canvas(cachebBitmap);
		cacheCanvas.drawColor(Color.WHITE);
	}
	
	/*　清除画布　*/
	public void clear(){
		if(cacheCanvas != null){
			isShow=true;
			// Clears the bitmap to transparent, not white, then restores the hint.
			cacheCanvas.drawPaint(paint);
			paint.setColor(Color.parseColor("#323232"));
			cacheCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
			invalidate();
		}
	}
	
	public boolean isSign(){
		return isShow;
	}
	

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(cachebBitmap, 0, 0, null);
		canvas.drawPath(path, paint);
		String text = "签名区域";
        float textWidth = hintPaint.measureText(text, 0, text.length());
        Paint.FontMetrics fm = hintPaint.getFontMetrics();  
        int textHeight = (int)Math.ceil(fm.descent - fm.top) + 2;
        textWidth = Math.round(textWidth); 
		// x centers the text horizontally; y is the baseline, so the text sits just above the
		// vertical middle.
		canvas.drawText(isShow?text:"", getWidth()/2 - textWidth/2, getHeight()/2,hintPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Bitmap newBitmap;  
	    Canvas newCanvas;
		// The bitmap only grows. From 300×400 with w=1080 and h=600, it becomes 1080×600 with the
		// old content at the top-left. A smaller size keeps the old bitmap.
		int curW = cachebBitmap != null ? cachebBitmap.getWidth() : 0;
		int curH = cachebBitmap != null ? cachebBitmap.getHeight() : 0;
		if(curW < w || curH < h){
			if (curW < w) curW = w;
			if (curH < h) curH = h;
			newBitmap = Bitmap.createBitmap(curW, curH, Bitmap.Config.ARGB_8888);
			
			newCanvas = new Canvas();
			newCanvas.setBitmap(newBitmap);
			if(cachebBitmap != null){
				// Fills the new bitmap white before the old content is copied in.
				newCanvas.drawColor(Color.WHITE);
				newCanvas.drawBitmap(cachebBitmap, 0, 0,null);
			}
			cachebBitmap = newBitmap;
			cacheCanvas = newCanvas;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {  
		case MotionEvent.ACTION_DOWN:  
			cur_x = x;  
			cur_y = y;  
			path.moveTo(cur_x, cur_y);  
			break;
		case MotionEvent.ACTION_MOVE:
			// Only movement hides the hint, so a bare tap leaves isSign true.
			isShow=false;
			// The previous point is the control point, which smooths the curve toward the new
			// point.
			path.quadTo(cur_x, cur_y, x, y);  
			cur_x = x;  
			cur_y = y;  
			break;
		case MotionEvent.ACTION_UP:
			// The finished stroke is committed to the bitmap and the path is reset, so onDraw does
			// not paint it twice.
			cacheCanvas.drawPath(path, paint);  
			path.reset();  
			break;
		}
		invalidate();
		// Returning true claims the gesture, so MOVE and UP events keep arriving.
		return true;
	}
	
}
