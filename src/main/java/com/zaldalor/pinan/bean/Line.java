package com.zaldalor.pinan.bean;

import com.zaldalor.pinan.bean.flowmanage.FlowPkg;

import java.util.ArrayList;

/**
 * One list row: a title row, a bottom row, or a row carrying flow package beans.
 */
public class Line {
	/**
	 * 是否是标题
	 */
	public boolean isTitlt;
	/**
	 * 标题
	 */
	public String mTitle;
	/**
	 * 是否是底部整合布局
	 */
	public boolean isBottem;
	/**
	 * 是否需要整合进一个布局
	 */
	public boolean isIntegre;
	
	/**
	 * Created per instance, so it is never null.
	 */
	public ArrayList<FlowPkg> mFlowPkg = new ArrayList<FlowPkg>();

	public Line(){
		
	}
	
	/**
	 * Returns a bottom Line: isBottem is set and the other flags are false.
	 */
	public static Line getBottemLineInstance(){
		return new Line(true);
	}
	
	public Line(boolean isBottem){
		this.isBottem= isBottem;
	}

	public Line(boolean isTitlt, String title){
		this.isTitlt= isTitlt;
		this.mTitle = title;
	}
}
