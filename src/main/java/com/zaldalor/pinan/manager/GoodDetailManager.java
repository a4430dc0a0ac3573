/*
 * Tracks a shopper's choice of specification and quantity for one GoodDetail. Each attribute
 * category has one slot in selectedItems, and toggle fills a slot. updateUI then marks every
 * attribute value in every category as selected (2), still reachable through an in-stock
 * specification (0), or unavailable (1), and notifies the listener. currentSelectGoodSpec,
 * specIsTrue, getGoodSalePrice and getOrderGoodDetail read those isSelected marks rather than
 * selectedItems. setGoodDetail must come before init, and init must come before toggle or
 * updateUI.
 */
package com.zaldalor.pinan.manager;

import android.text.TextUtils;

import com.zaldalor.pinan.activitys.market.GoodSpecAttr;
import com.zaldalor.pinan.bean.market.GoodCategory;
import com.zaldalor.pinan.bean.market.GoodDetail;
import com.zaldalor.pinan.bean.market.GoodSpecification;
import com.zaldalor.pinan.bean.market.Order;
import com.zaldalor.pinan.bean.market.SpecificationAttrs;

import java.util.ArrayList;
import java.util.List;

public class GoodDetailManager {

	private Order order;
	private GoodDetail goodDetail;

	/** 商品数量 */
	private int goodCount = 1;
	/**
	 * Holds one entry per category, which stays null until a value is chosen; init sets its size.
	 */
	private String[] selectedItems = null;

	//订单id
	public long mOrderId ;


	public void setOnGoodSpecListener(OnGoodSpecListener onGoodSpecListener) {
		this.onGoodSpecListener = onGoodSpecListener;
	}

	private OnGoodSpecListener onGoodSpecListener;

	private void notifySpecModify() {
		if (onGoodSpecListener != null) {
			onGoodSpecListener.goodSpecResult();
		}
	}

	public interface OnGoodSpecListener {
		/** 修改 */
		void goodSpecResult();
	}

	public void init() {
		// Throws away any earlier choices. It needs goodDetail and its categoryAttrs to be set.
		selectedItems = new String[goodDetail.categoryAttrs.size()];
		updateUI();
	}

	/**
	 * Only records the choice, so updateUI must run afterwards before the isSelected marks change.
	 * Passing null clears the slot, and it then matches any spec again.
	 */
	public void toggle(int index, String attrValue) {
		selectedItems[index] = attrValue;
	}

	public void updateUI() {
		//遍历商品规格，将每个类规格可以选择的内容进行显示，
		for (int index = 0; index < goodDetail.categoryAttrs.size(); index++) {
			// A category's candidates ignore that category's own choice, so its other values can
			// still show as reachable.
			List<GoodSpecification> itemSpecs = selectCandidates(goodDetail.specs, index,
					goodDetail.categoryAttrs.size());
			dealwithAdapterItems(itemSpecs, goodDetail.categoryAttrs.get(index), index);
		}
		notifySpecModify();
	}

	/**
	 * Keeps specs with stock > 0 that match every chosen value outside excludeIndex, where a null
	 * slot matches anything. For example, with colour=red chosen, selectCandidates for size returns
	 * in-stock red specs of any size. With length 1 nothing is filtered, so out-of-stock specs are
	 * returned too.
	 */
	public List<GoodSpecification> selectCandidates(List<GoodSpecification> itemsSpecs, int excludeIndex, int length) {
		// The input is copied so the narrowing below never clears the caller's list.
		List<GoodSpecification> initSpec = new ArrayList<>();
		initSpec.addAll(itemsSpecs);

		List<GoodSpecification> specifications = new ArrayList<>();

		for (int index = 0; index < length; index++) {
			if (index != excludeIndex) {
				for (GoodSpecification specification : initSpec) {
					if ((selectedItems[index] == null || selectedItems[index]
							.equals(specification.specAttrs.get(index).attrValue)) && specification.stock > 0) {
						specifications.add(specification);
					}
				}

				// The survivors become the input for the next category, so each pass narrows the
				// list further. For example, 6 specs with 3 red, 2 of them in stock, leave 2 after
				// the colour pass.
				initSpec.clear();
				initSpec.addAll(specifications);

				specifications.clear();
			}
		}
		return initSpec;
	}

	/**
	 * Marks each attribute of one category. It is 2 if it equals the chosen value; otherwise 0 if
	 * any candidate spec has that value at this index, otherwise 1. This depends on each spec's
	 * specAttrs following the same order as categoryAttrs.
	 */
	public void dealwithAdapterItems(List<GoodSpecification> itemSpecs, GoodCategory category, int index) {
		for (GoodSpecAttr attr : category.goodSpecAttrList) {
			attr.isSelected = 1;
			if (selectedItems[index] != null && selectedItems[index].equals(attr.attrValue)) {
				attr.isSelected = 2;
				continue;
			}
			for (GoodSpecification specification : itemSpecs) {
				if (specification.specAttrs.get(index).attrValue.equals(attr.attrValue)) {
					attr.isSelected = 0;
					break;
				}
			}
		}
	}

	/**
	 * Without a complete selection, the count rises with no cap. With one, the cap is the stock of
	 * the matching spec: with stock 5, a count of 5 stays 5 and the range message is returned,
	 * while a count of 3 becomes 4. If no spec matches, getStock returns -1 and the count is left
	 * alone with no message. A null return means success.
	 */
	public String addGood() {
		String errorMsg = null;
		if (goodDetail == null) {
			errorMsg = "没有商品";
		} else {
			if (!specIsTrue()) {
				goodCount++;
			} else {
				List<String> attrValues = getSelectedAttrValue();
				int stock = getStock(attrValues);
				if (stock != -1) {
					if (goodCount >= stock) {
						goodCount = stock;
						errorMsg = "数量超出范围";
					} else {
						goodCount++;
					}
				}
			}
		}
		return errorMsg;
	}

	/**
	 * 判断商品属性是否正确
	 *
	 * @return
	 */
	public boolean specIsTrue() {
		List<String> attrValues = getSelectedAttrValue();
		// Counts the values that updateUI marked 2, so the answer reflects the last updateUI call,
		// not toggle alone.
		return attrValues.size() == goodDetail.categoryAttrs.size();
	}

	/**
	 * 获取商品售价
	 * 
	 * @return
	 */
	public float getGoodSalePrice() {
		GoodSpecification goodSpe = currentSelectGoodSpec();
		// Falls back to the product's base price when the marked values match no single spec.
		return goodSpe != null ? goodSpe.salePrice : goodDetail.price;
	}

	/**
	 * 所有商品的属性 匹配
	 * 
	 * @return
	 */
	public GoodSpecification currentSelectGoodSpec () {
		GoodSpecification goodSpe = null;
		List<GoodSpecAttr> selectedAttr = new ArrayList<>();
		for (GoodCategory goodCategory : goodDetail.categoryAttrs) {
			for (GoodSpecAttr goodSpecAttr : goodCategory.goodSpecAttrList) {
				if (goodSpecAttr.isSelected == 2) {
					selectedAttr.add(goodSpecAttr);
				}
			}
		}
		// A spec matches when every one of its attribute values equals some marked value, and the
		// first match in specs order wins. For marked values red and L, a spec with red and L
		// scores 2 of 2 and is returned.
		for (GoodSpecification specAll : goodDetail.specs) {
			int i = 0;
			for (SpecificationAttrs attrVal : specAll.specAttrs) {
				for (GoodSpecAttr goodSpecification : selectedAttr) {
					if (TextUtils.equals(attrVal.attrValue,goodSpecification.attrValue)){
						i++;
					}
				}
			}
			//表示当前所选商品规格，能找到所对应的商品信息
			if (i == specAll.specAttrs.size()) {
				return specAll;
			}
		}
		return goodSpe;
	}

	/**
	 * 减少商品
	 * 
	 */
	public void subGood() {
		// The count never drops below 1.
		if (goodCount > 1) {
			goodCount--;
		}
	}

	/**
	 * 获取商品数量
	 * 
	 * @return
	 */
	public int getGoodCount() {
		// Reading the count also clamps it to the matching spec's stock, so a stored 7 with stock
		// 4 becomes 4, and a spec with stock 0 brings it to 0.
		GoodSpecification goodSpe = currentSelectGoodSpec();
		if (goodSpe != null) {
			if (goodCount > goodSpe.stock) {
				goodCount = goodSpe.stock;
			}
		}
		return goodCount;
	}

	/**
	 * 初始化商品规格
	 * 
	 * @param title
	 * @return 有库存返回0，否则返回1
	 */
	public int initSpec(String title) {
		// The result is 0 when any spec that carries this attribute value has stock. A null
		// goodDetail gives 1.
		boolean isShow = false;
		if (goodDetail != null) {
			for (GoodSpecification goodSpecifaication : goodDetail.specs) {
				for (SpecificationAttrs attr : goodSpecifaication.specAttrs) {
					if (TextUtils.equals(attr.attrValue, title) && goodSpecifaication.stock > 0) {
						isShow = true;
					}
				}
			}
		}
		if (isShow) {
			return 0;
		}
		return 1;
	}

	/**
	 * Needs at least as many values as there are categories. The first spec whose count of
	 * matching values reaches attrs.size() supplies the stock; if none does, the result is -1.
	 */
	private int getStock(List<String> attrs) {
		int stock = -1;
		if (attrs != null && attrs.size() != 0 && attrs.size() >= goodDetail.categoryAttrs.size()) {
			for (GoodSpecification goodSpecification : goodDetail.specs) {
				int i = 0;
				for (String title : attrs) {
					for (SpecificationAttrs attr : goodSpecification.specAttrs) {
						if (TextUtils.equals(title, attr.attrValue)) {
							i++;
						}
					}
				}
				if (i >= attrs.size()) {
					return goodSpecification.stock;
				}
			}
		}
		return stock;
	}

	/**
	 * 获取已选属性值集合
	 * 
	 * @return
	 */
	private List<String> getSelectedAttrValue() {
		List<String> attrValues = new ArrayList<>();
		if (goodDetail != null && goodDetail.categoryAttrs != null) {
			for (GoodCategory category : goodDetail.categoryAttrs) {
				if (category.goodSpecAttrList != null) {
					for (GoodSpecAttr attr : category.goodSpecAttrList) {
						if (attr.isSelected == 2) {
							attrValues.add(attr.attrValue);
						}
					}
				}
			}
		}
		return attrValues;
	}

	/**
	 * 初始化商品详情
	 * 
	 */
	public void clear() {
		// Resets only goodDetail and the count. selectedItems, the listener, order and mOrderId
		// are kept.
		goodDetail = null;
		goodCount = 1;
	}


	public void setGoodDetail(GoodDetail goodDetail) {
		this.goodDetail = goodDetail;
	}

	public GoodDetail getGoodDetail() {
		return goodDetail;
	}

	/**
	 * Returns null when there is no goodDetail. Price, thumb, spec id and spec text keep their
	 * defaults when the marked values match no spec. number is the stored goodCount, without the
	 * clamp that getGoodCount applies.
	 */
	public OrderGoodDetail getOrderGoodDetail () {
		OrderGoodDetail orderGoodDetail = null;
		if (goodDetail != null) {
			orderGoodDetail = new OrderGoodDetail();
			orderGoodDetail.name = goodDetail.name;
			orderGoodDetail.number = goodCount;
			GoodSpecification goodSpe = currentSelectGoodSpec();
			if (goodSpe != null) {
				orderGoodDetail.price = goodSpe.salePrice;
				orderGoodDetail.thumb = goodSpe.image;
				orderGoodDetail.goodSpecId = goodSpe.id;
				orderGoodDetail.spec = getOrderGoodSpecAttrsStr(goodSpe.specAttrs);
			}
		}
		return orderGoodDetail;
	}

	public String getOrderGoodSpecAttrsStr (List<SpecificationAttrs> specAttrs) {
		StringBuffer attrs = new StringBuffer();
		if (specAttrs != null) {
			for (int i = 0; i < specAttrs.size(); i++) {
				// For attributes colour/red and size/L, the result is "colour:red,size:L", with no
				// comma after the last pair.
				attrs.append(specAttrs.get(i).attrName + ":" +specAttrs.get(i).attrValue);
				if (i < specAttrs.size() - 1) {
					attrs.append(",");
				}
			}
		}
		return attrs.toString();
	}


	/**
	 * Each call replaces the stored order with a new one that holds an empty goods list.
	 */
	public Order getOrder() {
		this.order = new Order();
		this.order.goods = new ArrayList<>();
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public long getmOrderId() {
		return mOrderId;
	}

	public void setmOrderId(long mOrderId) {
		this.mOrderId = mOrderId;
	}


}
