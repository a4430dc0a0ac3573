/*
 * A horizontal or vertical pair of single-line labels built from one of two layouts. The
 * constructor converts the default sizes from sp to pixels, overrides them and the texts and
 * colors from XML attributes, inflates the layout for the chosen orientation, and applies the
 * values to the two TextViews. The setters change only the live views afterwards.
 */
package com.zaldalor.pinan.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldalor.pinan.R;

public class CustomText extends LinearLayout {
	private TextView text1View;
	private TextView text2View;
	
	
	private int   orientation = LinearLayout.HORIZONTAL;
	
	private int		text1Size = 18;
	private int		text1Color = Color.parseColor("#323232");
	private String	text1 = "";
	
	private		int 	text2Size = 18;
	private		int 	text2Color = Color.parseColor("#323232");
	private String	text2 = "";
	
	public CustomText(Context context) {
		this(context, null, 0);
	}
	
	public CustomText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public CustomText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Resources res = getResources();
		// The 18 sp default becomes pixels here; at a scaledDensity of 2.0 it is 36 px.
		text1Size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, text1Size, res.getDisplayMetrics()));
		text2Size = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, text2Size, res.getDisplayMetrics()));
		
		if(attrs != null){
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomText);
			
			// Attributes are read by their position in the CustomText styleable array, so indexes
			// 0 to 6 depend on the declared order.
			orientation = a.getInt(0, orientation);
			
			//text1
			text1Size = a.getDimensionPixelSize(3, text1Size);
			// When attributes are present, an unset color falls back to the resource color, not to
			// the field default.
			text1Color = a.getColor(2, res.getColor(R.color.custom_text_default_color));
			text1 = a.getString(1);
			
			
			//text2
			text2Size = a.getDimensionPixelSize(6, text2Size);
			text2Color = a.getColor(5, res.getColor(R.color.custom_text_default_color));
			text2 = a.getString(4);
			
			a.recycle();
		}
		
		// Inflating into this view makes tv1 and tv2 its children; both layouts must contain both
		// ids, or the setText calls below fail.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(orientation == HORIZONTAL){
			inflater.inflate(R.layout.custom_text_layout_horizontal, this);
		}else{
			inflater.inflate(R.layout.custom_text_layout_vertical, this);
		}
		
		text1View = (TextView) findViewById(R.id.tv1);
		text2View = (TextView) findViewById(R.id.tv2);

		text1View.setText(text1);
		text1View.setTextColor(text1Color);
		// Sizes are already in pixels, so the PX unit prevents a second scaling.
		text1View.setTextSize(TypedValue.COMPLEX_UNIT_PX, text1Size);

		text2View.setText(text2);
		text2View.setTextColor(text2Color);
		text2View.setTextSize(TypedValue.COMPLEX_UNIT_PX, text2Size);
		text1View.setSingleLine();
		text2View.setSingleLine();
	}

	public void setText1Typeface(Typeface tf){
		text1View.setTypeface(tf);
	}
	
	public void setText1(String text){
		text1View.setText(text);
	}
	
	public void setText2Typeface(Typeface tf){
		text2View.setTypeface(tf);
	}
	
	public void setText2(String text){
		text2View.setText(text);
	}
}
