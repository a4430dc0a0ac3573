/*
 * Declares the callbacks a paged device-file list screen implements, so a presenter can deliver
 * first or further pages, end a refresh or load-more, and report empty or exhausted results.
 */
package com.zaldalor.pinan.device.capture.contract;

import com.zaldalor.commonlibrary.presenter.MvpContract2;
import com.zaldalor.pinan.bean.device.DeviceFileTypeBean;

import java.util.List;

public class CaptureContract {

    public interface View2 extends MvpContract2.BaseView{

        void showFiles(List<DeviceFileTypeBean> data);

        void finishRefresh(boolean success);

        void showNoMoreData();

        void appendFiles(List<DeviceFileTypeBean> data);

        void finishLoadMore(boolean success);

        void showEmpty();
    }
}
