/*
 * Keeps one lazily created OrderManager that holds a GoodDetailManager, an Order, an order id and
 * an address-choice flag. Its getOrder keeps a stored order, while GoodDetailManager.getOrder
 * replaces its order on every call. clear drops only the GoodDetailManager, and the order, id and
 * flag stay.
 */
package com.zaldalor.pinan.manager;

import com.zaldalor.pinan.bean.market.Order;

import java.util.ArrayList;

public class OrderManager {

    private static OrderManager orderManager;
    private GoodDetailManager goodDetailManager;
    private Order order;
    //订单id
    public long mOrderId ;

    /**
     * 收货地址的选择
     */
    private boolean isDeleteChooseAddress = false ;

    public static OrderManager getOrderManager(){
        if(orderManager == null){
            orderManager = new OrderManager();
        }
        return orderManager;
    }

    public void setGoodDetailManager(GoodDetailManager goodDetailManager) {
        this.goodDetailManager = goodDetailManager;
    }

    public GoodDetailManager getGoodDetailManager() {
        return goodDetailManager;
    }

    public void clear(){
        goodDetailManager = null;
    }

    public Order getOrder() {
        // Creates an order with an empty goods list only when none is stored yet.
        if (this.order == null) {
            this.order = new Order();
            this.order.goods = new ArrayList<>();
        }
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    /**
     * Passing null makes the next getOrderManager call create a new instance.
     */
    public static void setOrderManager(OrderManager orderManager) {
        OrderManager.orderManager = orderManager;
    }

    public long getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(long mOrderId) {
        this.mOrderId = mOrderId;
    }
    public boolean isDeleteChooseAddress() {
        return isDeleteChooseAddress;
    }

    public void setDeleteChooseAddress(boolean deleteChooseAddress) {
        isDeleteChooseAddress = deleteChooseAddress;
    }

}
