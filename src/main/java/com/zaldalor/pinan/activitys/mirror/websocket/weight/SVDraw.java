/*
 * Draws, on a transparent surface kept above other views, two interpolated edge lines as dashed
 * horizontal spans and a set of boxes with distance labels, and lets the user drag two calibration
 * lines by touch. Work arrives as DrawInfo objects in MSG_DRAW or MSG_SETCHECK messages to a
 * main-looper handler, which calls drawResult or setCheckpoint to lock the canvas, clear it and
 * redraw. Source coordinates reach the screen as (value + offset) * scale, using scales set in
 * surfaceChanged. Touch input runs that mapping backwards before handing the chosen point to ADAS.
 * mIsDraw, mTouchDownNow and sConfigX/sConfigY are shared between the touch path and the drawing
 * path.
 */
package com.zaldalor.pinan.activitys.mirror.websocket.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.a.a.c;
import com.a.a.e;
import com.a.a.f;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.mirror.websocket.adas.ADAS;
import com.zaldalor.pinan.activitys.mirror.websocket.bean.DrawInfo;

public class SVDraw extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Message codes read by mHandler: MSG_DRAW and MSG_SETCHECK carry a DrawInfo in msg.obj, while
	 * MSG_DELAY_DRAW carries nothing and only ends the touch-hold period.
	 */
	public static final int MSG_DRAW = 1;
	public static final int MSG_SETCHECK = 2;
	public static final int MSG_DELAY_DRAW = 3;

	private SurfaceHolder mSurfaceHolder;

	private final String TAG = "DVR.ADAS.SVDraw";

	private int mWidth;
	private int mHeight;
	private float mStartX;
	private float mStartY;

	/**
	 * Prepares a Looper, wakes any thread blocked in getHandler on the owner's mLock, then loops;
	 * owner must be assigned before start or run fails on the null reference.
	 */
	class DrawThread extends Thread {
		SVDraw owner;

		@Override
		public void run() {
			super.run();

			Looper.prepare();
			synchronized (owner.mLock) {
				owner.mLock.notifyAll();
			}
			Looper.loop();
		}
	};

	private DrawThread mDrawThread;
	/**
	 * Monitor shared by getHandler, getHandlerNoWait and DrawThread's notifyAll.
	 */
	private final Object mLock = new Object();
	private Handler mHandler;

	/**
	 * Horizontal and vertical scale factors from source to screen; surfaceChanged sets them to
	 * width/800 and height/450, so a 1600x900 surface gives 2.0 and 2.0.
	 */
	private float TaupaintX;
	private float TaupaintY;
	private int mBtnLeft;
	private int mBtnTop;
	private int mBtnRight;
	private int mBtnBottom;
	private Paint mBtnPaint;
	private Paint mPaint;
	private Paint p_text;
	private Rect mTextRect;

	private int xCenter;
	private int m_stg_cnt = 0;

	boolean mNoDrawing = false;
	private boolean isLand = false;
	private boolean isPort = false;
	/**
	 * Screen position of the vertical (X) and horizontal (Y) calibration lines, written by touch
	 * moves and by the drawing methods.
	 */
	private volatile float sConfigX;
	private volatile float sConfigY;
	private int sScreenWidth = 0;
	private int sScreenHeight = 0;
	private float maxLeft;
	private float maxRight;
	private float maxTop;
	private float maxBottom;
	/**
	 * Added to source coordinates before scaling; the touch-up path subtracts them after unscaling
	 * to recover source values.
	 */
	private int OffsetX = 80;
	private int OffsetY = 45;

	public SVDraw(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Bound to the main looper, so drawResult and setCheckpoint always run on the UI thread no
		// matter which thread posts the message.
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_DRAW:
					drawResult((DrawInfo) msg.obj);
					break;
				case MSG_SETCHECK:
					setCheckpoint((DrawInfo) msg.obj);
					break;
				case MSG_DELAY_DRAW:
					mTouchDownNow = false;
					break;
				default:
					break;
				}
			}
		};

		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		this.setZOrderOnTop(true);

		// Initial screen size from the visible window frame; surfaceChanged later replaces it with
		// the real surface size.
		Rect outSize = new Rect();
		getWindowVisibleDisplayFrame(outSize);
		sScreenWidth = outSize.width();
		sScreenHeight = outSize.height();
	}

	/**
	 * Static, so shared by every instance; false means drag mode is on and ACTION_MOVE moves the
	 * calibration lines.
	 */
	public static volatile boolean mIsDraw = true;

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Runs after surfaceCreated, so these values override its fixed 1.2 scale. For 1600x900:
		// button spans x 710..890, y 10..90; X drag limits 533..1067 (1600/3 is integer division);
		// Y limits 338..600.
		mWidth = width;
		mHeight = height;
		sScreenWidth = width;
		sScreenHeight = height;
		TaupaintX = sScreenWidth/800f;
		TaupaintY = sScreenHeight/450f;
		mBtnLeft = sScreenWidth / 2 - sScreenHeight / 10;
		mBtnTop = 10;
		mBtnRight = sScreenWidth / 2 + sScreenHeight / 10;
		mBtnBottom = sScreenHeight / 10;
		maxLeft = sScreenWidth/3;
		maxTop = sScreenHeight/2 - sScreenHeight/8;
		maxRight = sScreenWidth - sScreenWidth/3;
		maxBottom = sScreenHeight/2 + sScreenHeight/6;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
		this.setZOrderOnTop(true);

		// Placeholder scale used until surfaceChanged supplies the real width.
		TaupaintX = 1.2f;
		TaupaintY = sScreenHeight/450f;
		xCenter = 480;

		mPaint = new Paint();

		p_text = new Paint();
		p_text.setAntiAlias(true);
		p_text.setTextSize(40);
		p_text.setStrokeWidth(3);
		p_text.setTextAlign(Align.CENTER);
		mTextRect = new Rect();

		mBtnPaint = new Paint();
		mBtnPaint.setStyle(Paint.Style.FILL);
		mBtnPaint.setColor(getResources().getColor(R.color.bg_press_grid));

		mLandRect = new Rect();
		mPortRect = new Rect();
		mBtnLeft = sScreenWidth / 2 - sScreenHeight / 10;
		mBtnTop = 10;
		mBtnRight = sScreenWidth / 2 + sScreenHeight / 10;
		mBtnBottom = sScreenHeight / 10;
		maxLeft = sScreenWidth/3;
		maxTop = sScreenHeight/2 - sScreenHeight/8;
		maxRight = sScreenWidth - sScreenWidth/3;
		maxBottom = sScreenHeight/2 + sScreenHeight/6;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Drops queued draws so nothing tries to lock a destroyed surface; MSG_DELAY_DRAW stays
		// queued so the touch flag still clears.
		if (mHandler != null) {
			mHandler.removeMessages(MSG_DRAW);
			mHandler.removeMessages(MSG_SETCHECK);
		}
	}

	@Override
	public Handler getHandler() {
		// Blocks on mLock while mHandler is null and returns once notified; an interrupt is logged
		// and the possibly null handler is returned.
		synchronized (mLock) {
			if (mHandler == null) {
				try {
					mLock.wait();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return mHandler;
		}
	}

	public Handler getHandlerNoWait() {
		synchronized (mLock) {
			return mHandler;
		}
	}

	/**
	 * When true, later setAdasCalibration calls are ignored.
	 */
	public void setNoCalibrationDrawing(boolean isNeedDraw) {
		mNoDrawing = isNeedDraw;
	}

	private boolean mDrawAdasCalibration = false;

	public void setAdasCalibration(boolean isDraw) {
		if (!mNoDrawing) {
			mDrawAdasCalibration = isDraw;
			// Leaving calibration also leaves drag mode, so the next entry starts with dragging
			// off.
			if (!mDrawAdasCalibration)
				mIsDraw = true;
		}
	}

	private void setCheckpoint(DrawInfo drawInfo) {
		// While a finger is down or for one second after release, the dragged sConfigX/sConfigY
		// are kept instead of being recomputed from config; onTouchEvent passes null for the same
		// effect.
		if (!mTouchDownNow && drawInfo != null) {
			com.a.a.a config = drawInfo.getConfig();
			//微调
			float configY = (config.c() + this.OffsetY) * TaupaintY;
			config.b(configY);
			float configX = (config.b() + this.OffsetX) * TaupaintX;
			config.a(configX);
			sConfigX = config.b();
			sConfigY = config.c();
		}
		
		Log.d(TAG, "setCheckpoint draw config.getX() = " + sConfigX + " config.getY() = " + sConfigY);
		Canvas canvas = mSurfaceHolder.lockCanvas();
		// lockCanvas returns null when the surface is not ready, so the frame is skipped.
		if (null == canvas)
			return;

		if (mDrawAdasCalibration) {
			synchronized (mSurfaceHolder) {
				mPaint.setStrokeWidth(2);
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				canvas.drawRect(mBtnLeft, mBtnTop, mBtnRight, mBtnBottom,
						mBtnPaint);
				mTextRect.set(mBtnLeft, mBtnTop, mBtnRight, mBtnBottom);

				FontMetrics fm = p_text.getFontMetrics();
				float top = fm.top;
				float bottom = fm.bottom;
				// Centres text vertically in mTextRect: with centerY 45, top -42 and bottom 11,
				// the baseline is 45 + 21 - 5.5 = 60.5, truncated to 60.
				int baseline = (int) (mTextRect.centerY() - top / 2 - bottom / 2);
				p_text.setColor(Color.WHITE);

				mPaint.setColor(getResources().getColor(R.color.bg_press_grid));

				// Exact float equality holds only after ACTION_MOVE has clamped the line to a
				// limit, so red marks a line pinned at its edge.
				if (sConfigX == maxLeft || sConfigX == maxRight) {
					mPaint.setColor(Color.argb(255, 252, 25, 25));
				} else {
					mPaint.setColor(getResources().getColor(R.color.bg_press_grid));;
				}
				canvas.drawLine(sConfigX, 0, sConfigX, sScreenHeight, mPaint);
				// A 60-pixel-wide touch band around the vertical line, used by ACTION_DOWN to
				// start a horizontal drag.
				mPortRect.set((int) (sConfigX) - 30, 0,
						   (int) (sConfigX) + 30,sScreenHeight);
				if (sConfigY == maxTop || sConfigY == maxBottom) {
					mPaint.setColor(Color.argb(255, 252, 25, 25));
				} else {
					mPaint.setColor(getResources().getColor(R.color.bg_press_grid));;
				}
				canvas.drawLine(0, sConfigY, sScreenWidth, sConfigY, mPaint);
				// A 60-pixel-tall band around the horizontal line; it is tested first on touch, so
				// where the bands cross the horizontal line wins.
				mLandRect.set(0, (int) (sConfigY) - 30,
						sScreenWidth, (int) (sConfigY) + 30);

				canvas.drawText("确定", mTextRect.centerX(), baseline, p_text);
			}

		}
		mSurfaceHolder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Fills the entire surface with the grid colour resource instead of clearing it to
	 * transparent.
	 */
	void clearDraw() {
		Canvas canvas = mSurfaceHolder.lockCanvas();
		canvas.drawColor(getResources().getColor(R.color.bg_press_grid));
		mSurfaceHolder.unlockCanvasAndPost(canvas);
	}

	/**
	 * Draws the detected lane lines and the tracked vehicles.
	 */
	public void drawResult(DrawInfo drawInfo) {
		if (drawInfo == null)
			return;
		e ldwResults = drawInfo.getLdwResults();
		c fcwResults = drawInfo.getFcwResults();
		com.a.a.a config = drawInfo.getConfig();
		Log.d(TAG, "ldwResults = " + ldwResults + " fcwResults = " + fcwResults + " config = " + config);
		// All three parts are required; if any is null the previous frame stays on screen.
		if (ldwResults == null || fcwResults == null || config == null) {
			return;
		}
		Canvas canvas = mSurfaceHolder.lockCanvas();
		if (null == canvas)
			return;
		synchronized (mSurfaceHolder) {
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			mPaint.setAntiAlias(true);
			mPaint.setColor(getResources().getColor(R.color.bg_press_grid));
			mPaint.setStyle(Style.STROKE);
			p_text.setStrokeWidth(3);
			mPaint.setColor(getResources().getColor(R.color.bg_press_grid));

			FontMetrics fm = p_text.getFontMetrics();
			float top = fm.top;
			float bottom = fm.bottom;
			int baseline = (int) (mTextRect.centerY() - top / 2 - bottom / 2);
			p_text.setColor(Color.WHITE);

			// In calibration mode, every frame leaves drag mode on and, unless a touch is
			// active, resets the lines from its own values.
			if (mDrawAdasCalibration) {
				mIsDraw = false;
				if (!mTouchDownNow) {
					float configY = (config.c() + this.OffsetY) * TaupaintY;
					config.b(configY);
					float configX = (config.b() + this.OffsetX) * TaupaintX;
					config.a(configX);
					sConfigX = config.b();
					sConfigY = config.c();
				}
				Log.d(TAG, "startLocation canvas draw config.getX() = " + sConfigX + " config.getY() = " + sConfigY);
			}

			mPaint.setStrokeWidth(3);

			// 绘制车道线
			if (ldwResults.b().a() == 1 || ldwResults.c().a() == 1) {
				mPaint.setColor(Color.YELLOW);
				
				Point[] leftPoint = ldwResults.b().b();
				Point[] rightPoint = ldwResults.c().b();

				// Scans from the higher of the two top points to the lower of the two bottom
				// points.
				int y_start = (leftPoint[0].y < rightPoint[0].y) ? leftPoint[0].y : rightPoint[0].y;
				int y_end = (leftPoint[1].y > rightPoint[1].y) ? leftPoint[1].y : rightPoint[1].y;
				if (fcwResults.b() > 0 && fcwResults.a() > 0) {
					// If there are vehicles, the sum of the first vehicle's b() and d() can move
					// the start down, but only when it lies strictly inside the range and more
					// than 20 rows above y_end.
					int y = fcwResults.c()[0].b().b() + fcwResults.c()[0].b().d();
					if (y > y_start && y < y_end - 20) {
						y_start = y;
					}
				}

				if(ldwResults.a() > 0 ){
					mPaint.setColor(Color.RED);
				}

				Log.d(TAG, "--y_start="+y_start+", y_end="+y_end);
				for(int y=y_start; y<y_end; y++){
					// Keeps rows where y % 10 is 0, 1 or 2, so three rows in every ten are drawn
					// and the spans appear dashed.
					if(y%10>2)
						continue;
					// Linear interpolation along each edge in int arithmetic: with left points
					// (100,200) and (50,300) at y = 250, 100 - 50*50/100 + 0.5 gives 75.
					int x_start_org = (int) (leftPoint[0].x - (y-leftPoint[0].y)*(leftPoint[0].x-leftPoint[1].x)/(leftPoint[1].y-leftPoint[0].y) + 0.5);
					int x_end_org = (int) (rightPoint[0].x + (y-rightPoint[0].y)*(rightPoint[1].x-rightPoint[0].x)/(rightPoint[1].y-rightPoint[0].y) + 0.5);

					// Limits the span to source x 0..640 before mapping to the screen.
					if(x_start_org<=0) x_start_org = 0;
					if(x_end_org>=640) x_end_org = 640;
					int x_start = (int)((x_start_org + OffsetX) * TaupaintX);
					int x_end = (int)((x_end_org + OffsetX) * TaupaintX);
					Log.d(TAG, "x_start="+x_start+", x_end="+x_end+", y_start="+y_start+", y_end="+y_end);
					canvas.drawLine(x_start, (y+OffsetY)*TaupaintY, x_end, (y+OffsetY)*TaupaintY, mPaint);
				}
			}

			// 前方车辆跟踪跟踪框
			int carState = fcwResults.a();

			Log.d(TAG, "carState = " + carState + " fcwResults.getCarNum() = " + fcwResults.b());
			// Each box is mapped to the screen in place: position as (v + offset) * scale, size
			// scaled only.
			for (int i = 0; i < fcwResults.b(); i++) {
				mPaint.setColor(getResources().getColor(R.color.bg_press_grid));
				mPaint.setStrokeWidth(2);
				p_text.setColor(getResources().getColor(R.color.bg_press_grid));
				int dist = (int) fcwResults.c()[i].a();
				f rect = fcwResults.c()[i].b();
				{
					rect.b(((int) ((rect.b() + OffsetY) * TaupaintY)));
					rect.a(((int) ((rect.a() + OffsetX) * TaupaintX)));
					rect.c(((int) (rect.c() * TaupaintX)));
					rect.d(((int) (rect.d() * TaupaintY)));
				}

				// Only the first vehicle takes a state colour: yellow for state 1, red for 2 or 3,
				// grid colour otherwise.
				if (carState == 1 && i == 0) {
					mPaint.setColor(Color.YELLOW);
					p_text.setColor(Color.YELLOW);
				} else if (carState == 2 && i == 0) {
					mPaint.setColor(Color.RED);
					p_text.setColor(Color.RED);
				} else if (carState == 3 && i == 0) {
					mPaint.setColor(Color.RED);
					p_text.setColor(Color.RED);
				}
				canvas.drawRect(rect.a(),
						rect.b(),
						rect.a() + rect.c(),
						rect.b() + rect.d(), mPaint);

				// Distance labels are drawn only when config.a() returns 1.
				boolean drawDist = config.a() == 1;
				if (drawDist) {
					String distText = "" + dist + "m";
					float tw = p_text.measureText(distText);
					// The label band is zero-height, 10 pixels above the box. When the text is
					// wider it is widened about the box centre: tw 80 over width 60 gives offset
					// 10, so the centre stays at a + 30.
					if (tw <= rect.c()) {
						mTextRect.set(rect.a(), rect.b() - 10, rect.a()
								+ rect.c(), rect.b() - 10);
					} else {
						float offset = tw / 2 - rect.c() / 2;
						int x = (int) (rect.a() - offset);
						mTextRect.set(x, rect.b() - 10, (int) (x + tw),
								rect.b() - 10);
					}
					fm = p_text.getFontMetrics();
					top = fm.top;
					bottom = fm.bottom;
					baseline = (int) (mTextRect.centerY() - top / 2 - bottom / 2);
					canvas.drawText(distText, mTextRect.centerX(), baseline,
							p_text);
				}

				// Thickens the box's bottom edge with extra lines just above it.
				canvas.drawLine(rect.a(),
						rect.b() + rect.d() - 2,
						rect.a() + rect.c(),
						rect.b() + rect.d() - 2, mPaint);
				canvas.drawLine(rect.a(),
						rect.b() + rect.d() - 2,
						rect.a() + rect.c(),
						rect.b() + rect.d() - 2, mPaint);
				canvas.drawLine(rect.a(),
						rect.b() + rect.d() - 3,
						rect.a() + rect.c(),
						rect.b() + rect.d() - 3, mPaint);
			}

			mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
	}

	/**
	 * True from ACTION_DOWN until MSG_DELAY_DRAW fires one second after ACTION_UP; while set,
	 * redraws keep the dragged line positions.
	 */
	boolean mTouchDownNow = false;
	private volatile Rect mLandRect;
	private volatile Rect mPortRect;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		Log.d(TAG, "onTouchEvent: x = " + event.getX() + ", y = "
				+ event.getY());
		// Kept for getLastMotionEvent; every event is recorded, including ones that super handles.
		mLastMotionEvent = event;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mHandler != null) {
				// Cancels a pending release timer so a quick second touch keeps the hold active.
				mHandler.removeMessages(MSG_DELAY_DRAW);
			}
			mTouchDownNow = true;
			float x = event.getX();
			float y = event.getY();
			Log.d(TAG, "x = " + x + " y = " + y + " mBtnLeft = " + mBtnLeft + " mBtnRight = " + mBtnRight);
			// A tap inside the button toggles drag mode. Tapping while dragging ends calibration
			// and tells ADAS so.
			if (x > mBtnLeft && x < mBtnRight && y > mBtnTop && y < mBtnBottom) {
				if (!mIsDraw) {
					mIsDraw = true;
					mDrawAdasCalibration = false;
					ADAS.getInstance(getContext()).setCalibration(
							mDrawAdasCalibration);
				} else {
					mIsDraw = false;
				}
			} else {
				mStartX = event.getX();
				mStartY = event.getY();

				// Outside the button, the touch picks which line the following moves will drag.
				if (mLandRect.contains((int) mStartX, (int) mStartY)) {
					isLand = true;
				} else if (mPortRect.contains((int) mStartX, (int) mStartY)) {
					isPort = true;
				}
			}
			Log.d(TAG, "Down isLand = " + isLand + " isPort = " + isPort
					+ " mStartX = " + mStartX + " mStartY = " + mStartY + " mDrawAdasCalibration = " + mDrawAdasCalibration);
			break;
		case MotionEvent.ACTION_UP:
			if (mHandler != null) {
				mHandler.removeMessages(MSG_DELAY_DRAW);
				// Keeps the dragged lines for one second after release before incoming frames may
				// recompute them.
				mHandler.sendEmptyMessageDelayed(MSG_DELAY_DRAW, 1000L);
			}
			isLand = false;
			isPort = false;
			// Reverses the screen mapping: sConfigX 800 with scale 2.0 gives 800 / 2 - 80 = 320.
			float configX = (sConfigX / TaupaintX) - OffsetX;
			float configY = (sConfigY / TaupaintY) - OffsetY;
			ADAS.getInstance(getContext()).setConfigPoint(
					configX, configY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Clamps the dragged line to the limits from surfaceChanged.
			if (!mIsDraw) {
				if (isLand) {
					if (event.getY() >= maxBottom) {
						sConfigY = maxBottom;
					} else if (event.getY() <= maxTop) {
						sConfigY = maxTop;
					} else {
						sConfigY = event.getY();
					}
				} else if (isPort) {
					if (event.getX() >= maxRight) {
						sConfigX = maxRight;
					} else if (event.getX() <= maxLeft) {
						sConfigX = maxLeft;
					} else {
						sConfigX = event.getX();
					}
				}
			}
			Log.d(TAG, "Move sConfigX = " + sConfigX + " sConfigY = " + sConfigY);
			// Redraws straight away from the current sConfigX/sConfigY, without waiting for a
			// frame.
			setCheckpoint(null);
			break;
		}
		// During calibration every event is consumed so the view keeps receiving the moves of a
		// drag.
		if (!mDrawAdasCalibration)
			return super.onTouchEvent(event);
		else
			return true;
	}

	private MotionEvent mLastMotionEvent;

	public MotionEvent getLastMotionEvent() {
		return mLastMotionEvent;
	}
}
