/*
 * Holds the single order being checked out and its delivery address between screens, as a
 * process-wide singleton. Setters replace whatever is held, logging when an earlier order is still
 * present or the new value is null. Getters log when nothing is held but still return null. clear
 * drops both once the order is done.
 */
package com.zaldalor.shopmodule.cache;

import com.orhanobut.logger.Logger;
import com.zaldalor.shopmodule.bean.ConsigneeBean;
import com.zaldalor.shopmodule.bean.OrderBean;

public class OrderCache {
    private final String tag = OrderCache.class.getSimpleName();
    private static volatile OrderCache instance;
    private static Object lock = new Object();
    /**
     * 商品
     */
    private OrderBean order;
    /**
     * 收获地址
     */
    private ConsigneeBean consignee;

    private OrderCache() {
    }

    public static OrderCache getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new OrderCache();
                }
            }
        }
        return instance;
    }

    public void setOrder(OrderBean order) {
        // A pending order is only logged, and is then overwritten below.
        if (this.order != null) {
            Logger.d(tag + ",有未处理完的订单，信息为" + this.order.toString());
        }
        if (order == null) {
            Logger.d(tag + "要添加的商品信息为null，error!");
        }
        this.order = order;
    }

    public OrderBean getOrder() {

        if (order == null) {
            Logger.e(tag + "没有未处理的商品信息,流程error!");
        }
        return order;
    }

    public void setConsignee(ConsigneeBean consignee) {
        if (consignee == null) {
            Logger.d(tag + "addConsignee() 收获地址为null");
        }
        this.consignee = consignee;
    }

    public ConsigneeBean getConsignee() {
        if (consignee == null) {
            Logger.d("getConsignee() 收获地址为null");
        }
        return consignee;
    }

    public boolean isVirtual() {
        // An order must be set first, since order is dereferenced here. Any nonzero virtual value
        // counts as virtual.
        return !(order.virtual == 0);
    }


    public void clear() {
        Logger.d(tag + "completeOrder() called");
        consignee = null;
        order = null;
    }
}
