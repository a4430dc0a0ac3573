/*
 * Declares the view, model, presenter and callback roles of a deprecated MVP layer. A presenter is
 * attached to its view, receives lifecycle calls, and is detached to drop its references.
 */
package com.zaldalor.basemodule.mvp;

@Deprecated
public class BaseContract {

    /**
     * Has the same three methods as IView, so a presenter can pass model callbacks straight on to
     * its view.
     */
    public interface ICallBack {

        void showLoading(String info);
        void stopLoading();
        void showErrorTip(String msg);
    }

    public interface IView {

        void showLoading(String info);
        void stopLoading();
        void showErrorTip(String msg);
    }

    public interface IModel {

        //断开M&P
        void detachP();
    }

    public interface IPresenter<V> {

        //连接V&p
        void attachV(V v);
        //断开V&p
        void detachV();

        //系统状态变化
        void start();
        void resume();
        void pause();
    }
}
