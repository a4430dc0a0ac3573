/*
 * Record for one taken photo: its time, coordinates, map image, description, location text and
 * image url, plus three boolean flags defaulting to false, a device code, an id and a position.
 */
package com.zaldalor.pinan.bean;

import java.io.Serializable;

/**
 * Being Serializable lets it travel whole in an Intent or Bundle, so any field added must also be
 * serializable.
 */
public class PhotoItem implements Serializable{
	public String time; //拍照时间
	public double latitude; //纬度
	public double longitude; //经度
	public String locationImage; //地图图片
	public String photoDescribe;//照片描述
	public String location; //详细地理位置
	public String image; //图片url
	public boolean isCurrent = false;//是否是当前拍照的照片
	
	public boolean isClickLast=false;//是否是点击详情最后一个
	public boolean isCurrentClick = false;
	
	public long deviceCode;
	public long id;
	public int position;//选中的Position
}
