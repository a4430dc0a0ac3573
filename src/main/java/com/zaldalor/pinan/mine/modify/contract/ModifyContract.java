/*
 * Declares the view callbacks ModifyPresenter drives: two receive a User and one a WXUser.
 */
package com.zaldalor.pinan.mine.modify.contract;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.bean.WXUser;
import com.zaldalor.commonlibrary.presenter.MvpContract;

public class ModifyContract {

    public interface View extends MvpContract.BaseView {

        void showUser(User user);

        void showWxUser(WXUser wxUser);

        void showUpdatedUser(User user);
    }
}
