/*
 * Groups vehicle brands under one initial. brands starts as an empty list, so getBrands returns a
 * usable list until setBrands replaces it.
 */
package com.zaldalor.pinan.car.update.bean;

import java.util.ArrayList;
import java.util.List;

public class BrandGroupBean {

	public String initial;
	public List<VehicleBrandBean> brands = new ArrayList<>();

	public String getInitial() {
		return initial;
	}
	public void setInitial(String initial) {
		this.initial = initial;
	}
	public List<VehicleBrandBean> getBrands() {
		return brands;
	}
	public void setBrands(List<VehicleBrandBean> brands) {
		this.brands = brands;
	}
	@Override
	public String toString() {
		// The list's text is built from each element's VehicleBrandBean.toString, so one call
		// prints every brand's id, logo and name.
		return "VehicleGroup [initial=" + initial + ", brands=" + brands + "]";
	}



	public static class VehicleBrandBean {
		public long brandId;
		public String logo;
		public String name;
		@Override
		public String toString() {
			return "VehicleBrandBean [brandId=" + brandId + ", logo=" + logo + ", name=" + name + "]";
		}
		
	}
}
