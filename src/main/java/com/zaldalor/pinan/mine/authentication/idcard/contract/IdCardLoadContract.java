/*
 * Declares a view that, beyond the shared MVP base view, only needs to show an identity card
 * record once it is loaded.
 */
package com.zaldalor.pinan.mine.authentication.idcard.contract;

import com.zaldalor.basemodule.bean.UserIdCard;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

/**
 * @Description 加载身份证数据的契约类
 */
public class IdCardLoadContract {
    public interface IdCardLoadView extends MvpContract2.BaseView {
        /**
         * 显示获取的身份证数据
         * @param userIdCard
         */
        void showIdCard(UserIdCard userIdCard);

    }
}
