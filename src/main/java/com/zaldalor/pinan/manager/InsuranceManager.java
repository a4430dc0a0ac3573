/*
 * Holds shared state for a photo and accident-handling flow in a lazily created singleton. The
 * state is local photo items, photo URLs, server photo URLs keyed by string, a location, a tips
 * flag and a cached AccidentHandingOrderRequest. The get-or-create accessors build empty
 * collections on first use, while the getm accessors and getIm return whatever is stored, which
 * may be null. clearAll empties the collections in place and drops the accident cache, and
 * clearLocation resets the location separately.
 */
package com.zaldalor.pinan.manager;

import android.util.Log;

import com.zaldalor.pinan.bean.AccidentHandingOrderRequest;
import com.zaldalor.pinan.bean.PhotoItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsuranceManager {
	private List<PhotoItem> mList;
	private static InsuranceManager im;
	private List<String> mPhotoUrls;
	private boolean isShowTips = false ;
	
	private Map<String,String[]> mServerPhotoUrls;
	private double mLatitude ;
	private double mLongitude ;
	
	public double getmLatitude() {
		return mLatitude;
	}

	public void setmLatitude(double mLatitude) {
		this.mLatitude = mLatitude;
	}

	public double getmLongitude() {
		return mLongitude;
	}

	public void setmLongitude(double mLongitude) {
		this.mLongitude = mLongitude;
	}

	/**
	 * setIm can replace the instance that this returns.
	 */
	public static InsuranceManager getInstance() {
		if (im == null) {
			im = new InsuranceManager();
		}
		return im;
	}
	
	public List<PhotoItem> getPhotos() {
		if (mList == null) {
			mList = new ArrayList<>();
		}
		return mList;
	}
	
	public Map<String,String[]> getServerPhotoUrls(){
		if (mServerPhotoUrls == null) {
			mServerPhotoUrls = new HashMap<>();
		}
		return mServerPhotoUrls;
	}

	public List<String> getPhotoUrls() {
		if (mPhotoUrls == null) {
			mPhotoUrls = new ArrayList<>();
		}
		return mPhotoUrls;
	}

	public static InsuranceManager getIm() {
		return im;
	}

	public static void setIm(InsuranceManager im) {
		InsuranceManager.im = im;
	}

	public List<PhotoItem> getmList() {
		return mList;
	}

	public void setmList(List<PhotoItem> mList) {
		this.mList = mList;
	}

	public List<String> getmPhotoUrls() {
		return mPhotoUrls;
	}

	public void setmPhotoUrls(List<String> mPhotoUrls) {
		this.mPhotoUrls = mPhotoUrls;
	}

	public Map<String, String[]> getmServerPhotoUrls() {
		return mServerPhotoUrls;
	}

	public void setmServerPhotoUrls(Map<String, String[]> mServerPhotoUrls) {
		this.mServerPhotoUrls = mServerPhotoUrls;
	}

	public AccidentHandingOrderRequest getAccidentCache() {
		if (accidentCache == null) {
			accidentCache = new AccidentHandingOrderRequest();
		}
		return accidentCache;
	}
	
	public void clearAccidentCache() {
		// getAccidentCache creates an empty request when none exists, so the first check always
		// passes. Only the wreckers list is cleared, and the request itself stays cached.
		if (InsuranceManager.getInstance().getAccidentCache() != null
				&& InsuranceManager.getInstance().getAccidentCache().wreckers != null
				&& InsuranceManager.getInstance().getAccidentCache().wreckers.size()  > 0) {
			InsuranceManager.getInstance().getAccidentCache().wreckers.clear();
		}
	}

	public void setAccidentCache(AccidentHandingOrderRequest accidentCache) {
		this.accidentCache = accidentCache;
	}
	private AccidentHandingOrderRequest accidentCache;

	public void setShowTips(boolean isFirst) {
		isShowTips = isFirst ;
	}

	public boolean isShowTips() {
		return isShowTips;
	}
	
	public void remove(PhotoItem pi) {
		// Uses mList directly, so getPhotos or setmList must have set the list first.
		int i = mList.indexOf(pi);
		if (i >= 0) {
			mList.remove(pi);
		}
	}
	
	public void clearAll() {
		Log.d("zsh", "什么时候清除数据了?");
		if (mList != null && mList.size() > 0) {
			mList.clear();
		}
		if (mPhotoUrls != null && mPhotoUrls.size() > 0) {
			mPhotoUrls.clear();
		}
		
		if (mServerPhotoUrls != null && mServerPhotoUrls.size() > 0) {
			mServerPhotoUrls.clear();
		}
		isShowTips = false ;
		// The next getAccidentCache will create a fresh request. The collections were cleared in
		// place, so callers that hold references to them see them empty.
		accidentCache = null;
	}

	public void clearLocation() {
		// Zero is the reset value, and clearAll leaves the location untouched.
		mLatitude = 0 ;
		mLongitude = 0 ;
	}
	
	
}
