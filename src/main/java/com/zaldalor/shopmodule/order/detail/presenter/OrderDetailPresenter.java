/*
 * Drives the order detail screen. It takes the pending order, its virtual flag and the chosen
 * consignee from the OrderCache singleton, and the consignee list from ConsigneeCache.
 * loadConsignee uses the cached selection when the cache is loaded and otherwise fetches the list.
 * submitOrder turns the cached order into JSON, posts it, stores the returned id on the cached
 * order and opens the success screen. The view given to the constructor is also cast to Context to
 * start activities, so it must be an Android Context such as an Activity.
 */
package com.zaldalor.shopmodule.order.detail.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;
import com.zaldalor.commonlibrary.presenter.BaseModel;
import com.zaldalor.commonlibrary.presenter.BasePresenter;
import com.zaldalor.netlibrary.BaseObserver;
import com.zaldalor.netlibrary.BaseResponse;
import com.zaldalor.shopmodule.bean.ConsigneeBean;
import com.zaldalor.shopmodule.bean.OrderBean;
import com.zaldalor.shopmodule.cache.ConsigneeCache;
import com.zaldalor.shopmodule.cache.OrderCache;
import com.zaldalor.shopmodule.consignee.ConsigneeListActivity;
import com.zaldalor.shopmodule.order.detail.GoodsPurchaseSuccessActivity;
import com.zaldalor.shopmodule.order.detail.contract.OrderDetailContract;
import com.zaldalor.shopmodule.order.detail.model.OrderDetailModel;

import java.util.List;

import io.reactivex.functions.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailPresenter extends BasePresenter {

    private final String tag = OrderDetailPresenter.class.getSimpleName();

    public OrderDetailPresenter(OrderDetailContract.OrderDetailView view) {
        super(view);
    }

    /**
     * Factory hook for the model. createModel delegates here, which keeps the casts of getModel()
     * to OrderDetailModel in this class valid, and a subclass can supply a different
     * OrderDetailModel.
     */
    protected OrderDetailModel createOrderDetailModel() {
        return new OrderDetailModel();
    }

    @Override
    protected BaseModel createModel() {
        return createOrderDetailModel();
    }

    /**
     * When ConsigneeCache is loaded, no request is made. Otherwise it shows a loading tip, fetches
     * the list bound to the view's lifecycle, adds the results to the cache and shows the cache's
     * selected consignee. A response that is not ok shows its message instead.
     */
    public void loadConsignee() {
        if (ConsigneeCache.getInstance().isLoaded()) {
            ((OrderDetailContract.OrderDetailView) getView()).showConsignee(ConsigneeCache.getInstance().getSelectedConsignee());
            return;
        }

        Logger.d((Object) (tag + "getConsigneeInfo() 从网络获取地址信息"));
        ((OrderDetailContract.OrderDetailView) getView()).showLoading("加载中");
        ((OrderDetailModel) getModel()).loadConsignees()
                .compose(((OrderDetailContract.OrderDetailView) getView()).bindToLifecycle())
                .subscribe(new BaseObserver<List<ConsigneeBean>>() {
                    @Override
                    protected void handleResult(@NonNull BaseResponse<List<ConsigneeBean>> response) {
                        if (response.isOk()) {
                            ConsigneeCache.getInstance().addConsignees(response.getData());
                            ((OrderDetailContract.OrderDetailView) getView()).showConsignee(ConsigneeCache.getInstance().getSelectedConsignee());
                        } else {
                            ((OrderDetailContract.OrderDetailView) getView()).showErrorTip(response.getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // The loading tip is hidden once the stream completes, after the response
                        // has been handled.
                        super.onComplete();
                        ((OrderDetailContract.OrderDetailView) getView()).hideLoading();
                    }
                });
    }
    public boolean isVirtualOrder() {
        return OrderCache.getInstance().isVirtual();
    }

    public OrderBean getOrder() {
        return OrderCache.getInstance().getOrder();
    }

    /**
     * Passes the chosen consignee's id as selected_id, or -1 when none is chosen. getId() is cast
     * to int for the extra.
     */
    public void openConsigneeList() {
        Context context = (Context) getView();
        Intent intent = new Intent(context, ConsigneeListActivity.class);
        ConsigneeBean consignee = OrderCache.getInstance().getConsignee();
        intent.putExtra("selected_id", consignee != null ? (int) consignee.getId() : -1);
        context.startActivity(intent);
    }

    public void submitOrder() {
        OrderBean order = OrderCache.getInstance().getOrder();
        long consigneeId;
        // Virtual orders send no consigneeId at all; other orders need getConsignee() to be
        // non-null, because this line sits outside the try block.
        if (isVirtualOrder()) {
            consigneeId = 0;
        } else {
            consigneeId = OrderCache.getInstance().getConsignee().getId();
        }

        try {
            // The body holds the money, invoice and points fields at the top level, with the goods
            // list under the goods key.
            JSONObject object = new JSONObject();
            object.put("orderMoney", order.orderMoney);
            object.put("payMoney", order.payMoney);
            if (!isVirtualOrder()) {
                object.put("consigneeId", consigneeId);
            }
            object.put("invoiceType", order.invoiceType);
            object.put("points", order.points);
            object.put("pointsOffset", order.pointsOffset);

            // Each goods entry is turned into its own JSON string, and the whole array is turned
            // into a string again below. For two items, the goods field is therefore one string
            // whose array elements are themselves JSON text, like ["{...}","{...}"].
            JSONArray array = new JSONArray();
            List<OrderBean.GoodsNumber> goods = order.goods;
            for (int i = 0; i < goods.size(); i++) {
                OrderBean.GoodsNumber goodsNumber = goods.get(i);
                JSONObject goodsObj = new JSONObject();
                goodsObj.put("goodsSpecId", goodsNumber.goodsSpecId);
                goodsObj.put("number", goodsNumber.number);

                array.put(goodsObj.toString());
            }

            object.put("goods", array.toString());

            ((OrderDetailContract.OrderDetailView) getView()).showLoading("加载中");
            ((OrderDetailModel) getModel()).submitOrder(object.toString())
                    .compose(((OrderDetailContract.OrderDetailView) getView()).bindToLifecycle())
                    .subscribe(new BaseObserver<String>() {
                        @Override
                        protected void handleResult(@NonNull BaseResponse<String> response) {
                            if (response.isOk()) {
                                // The returned id is stored on the cached order because
                                // GoodsPurchaseSuccessActivity reads it from there for its
                                // check-order button.
                                OrderCache.getInstance().getOrder().orderId = response.getData();
                                openPurchaseSuccess();
                                ((OrderDetailContract.OrderDetailView) getView()).onSubmitSuccess();
                                ((OrderDetailModel) getModel()).getUserInfo(0, 0, 0).subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                            } else {
                                ((OrderDetailContract.OrderDetailView) getView()).showErrorTip(response.getMsg());
                            }
                        }

                        @Override
                        public void onComplete() {
                            super.onComplete();
                            ((OrderDetailContract.OrderDetailView) getView()).hideLoading();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the success screen from the view cast to Context; the current screen is not finished
     * here.
     */
    private void openPurchaseSuccess() {
        Context context = (Context) getView();
        Intent intent = new Intent(context, GoodsPurchaseSuccessActivity.class);
        context.startActivity(intent);
    }
}
