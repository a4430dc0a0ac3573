/*
 * Backs the device function grid. The constructor installs five fixed entries with ids 0 to 4.
 * updateControl removes entries that the device control settings turn off, and getItemCount can
 * cap how many are shown. A click on an item's root view is routed by the entry's display name to
 * an ARouter path; the first three names also log an analytics event. Names serve as both label
 * and dispatch key, so the strings in the constructor, updateControl and onItemChildClick must
 * match exactly.
 */
package com.zaldalor.pinan.device.adapter;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.devicemodule.bean.DeviceFunctionControlBean;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.device.DeviceFunctionBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceFunctionAdapter extends BaseQuickAdapter implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The same list is handed to setNewData, so removals in updateControl act directly on the
     * adapter's data.
     */
    private List<DeviceFunctionBean> functionList;

    /**
     * While true, getItemCount shows at most the first three entries.
     */
    private boolean limited = true;
    /**
     * Stays 1 until updateControl copies the device's isControlFlow value. It is forwarded to the
     * live video screen.
     */
    private int controlFlow = 1;
    private DeviceFunctionControlBean controlBean;

    public DeviceFunctionAdapter() {
        super(R.layout.adapter_device_function_item_layout);
        // The adapter handles its own child clicks; bindFunction registers ll_function_root as the
        // clickable child of each item.
        setOnItemChildClickListener(this);
        DeviceFunctionBean f1 = new DeviceFunctionBean(0, "抓拍", R.drawable.ic_device_function_capture);
        DeviceFunctionBean f2 = new DeviceFunctionBean(1, "找车", R.drawable.ic_device_function_find_car);
        DeviceFunctionBean f3 = new DeviceFunctionBean(2, "流量", R.drawable.ic_device_function_flow);
        DeviceFunctionBean f4 = new DeviceFunctionBean(3, "实时视频", R.drawable.ic_device_function_realtime_video);
        DeviceFunctionBean f5 = new DeviceFunctionBean(4, "历史视频", R.drawable.ic_device_function_history_file);

        functionList = new ArrayList<>();
        functionList.add(f1);
        functionList.add(f2);
        functionList.add(f3);
        functionList.add(f4);
        functionList.add(f5);

        setNewData(functionList);
    }

    /**
     * 更新功能控制
     *
     * @param controlBean
     */
    public void updateControl(DeviceFunctionControlBean controlBean) {
        // Removal is permanent, because functionList is filled only in the constructor; a later
        // call with a flag set back to 1 does not restore the entry. Each flag equal to 0 drops
        // its entry. For example, liveEnable 0 and isControlFlow 0 leave three of the five
        // entries.
        this.controlBean = controlBean;
        controlFlow = this.controlBean.getIsControlFlow();
        Iterator<DeviceFunctionBean> iterator = functionList.iterator();
        // Entries are deleted through the iterator so the list can shrink during the loop. Each
        // continue skips the remaining checks for a bean that is already gone.
        while (iterator.hasNext()) {
            DeviceFunctionBean bean = iterator.next();
            if(controlBean.getLiveEnable() == 0 && bean.getName().equals("实时视频") && functionList.contains(bean)){
                iterator.remove();
                continue;
            }
            if(controlBean.getWifiConnectEnable() == 0 && bean.getName().equals("历史视频") && functionList.contains(bean)){
                iterator.remove();
                continue;
            }
            if(controlBean.getIsControlFlow() == 0 && bean.getName().equals("流量") && functionList.contains(bean)){
                iterator.remove();
            }
        }
        // Re-sets the same, now shorter, list so the grid redraws.
        setNewData(functionList);
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
        // A full refresh is needed because the visible item count changes.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindFunction(holder, (DeviceFunctionBean) item);
    }

    protected void bindFunction(BaseViewHolder holder, DeviceFunctionBean bean) {
        holder.setText(R.id.tv_device_function_name, bean.getName());
        if (bean.getName().equals("抓拍")) {

        }
        holder.setImageResource(R.id.iv_device_function_icon, bean.getResources());
        holder.addOnClickListener(R.id.ll_function_root);
    }

    @Override
    public int getItemCount() {
        if (limited) {
            // For example, five entries with limited set show 3, while two remaining entries show
            // 2.
            return Math.min(3, super.getItemCount());
        } else {
            return super.getItemCount();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes getData, which is the same list passed to setNewData.
        DeviceFunctionBean bean = (DeviceFunctionBean) getData().get(position);
        switch (bean.getName()) {
            case "抓拍":
                ARouter.getInstance().build("/main/MirrorCaptureActivity").navigation();
                MobclickAgent.onEvent(view.getContext(), "2_5");
                break;
            case "找车":
                ARouter.getInstance().build("/main/CatchCarActivity").navigation();
                MobclickAgent.onEvent(view.getContext(), "2_6");
                break;
            case "流量":
                ARouter.getInstance().build("/main/FlowInfoActivity").navigation();
                MobclickAgent.onEvent(view.getContext(), "2_4");
                break;
            case "实时视频":
                ARouter.getInstance().build("/live/LivingActivity")
                        .withInt("isControlFlow", controlFlow)
                        .navigation();
                break;
            case "历史视频":
                ARouter.getInstance().build("/live/MirrorRemoteConnectActivity")
                        .withInt("remoteType", 3).navigation();
                break;
        }
    }
}
