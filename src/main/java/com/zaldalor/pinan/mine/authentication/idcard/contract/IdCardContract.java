/*
 * Declares the identity card screen's view callbacks: beyond the shared MVP base view, it shows an
 * identity card record in a summary form and in a detail form.
 */
package com.zaldalor.pinan.mine.authentication.idcard.contract;

import com.zaldalor.basemodule.bean.UserIdCard;
import com.zaldalor.commonlibrary.presenter.MvpContract2;

/**
 * @Description 身份证的契约类
 */
public class IdCardContract {

    public interface IdCardView extends MvpContract2.BaseView {
        /**
         * 显示身份证数据
         * @param userIdCard
         */
        void showIdCard(UserIdCard userIdCard);

        /**
         * 显示身份证详细数据
         * @param userIdCard
         */
        void showIdCardDetail(UserIdCard userIdCard);
    }
}
