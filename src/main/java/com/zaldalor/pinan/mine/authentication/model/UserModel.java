/*
 * Exposes the inherited user info request under a single name, always calling getUserInfo with the
 * fixed arguments 1, 1 and 0.
 */
package com.zaldalor.pinan.mine.authentication.model;

import com.zaldalor.basemodule.bean.User;
import com.zaldalor.basemodule.service.UserInfoModel;
import com.zaldalor.netlibrary.BaseResponse;

import io.reactivex.Observable;

public class UserModel extends UserInfoModel {

    /**
     * 获取用户信息
     * @return
     */
    public Observable<BaseResponse<User>> fetchUser() {
        return getUserInfo(1, 1, 0);
    }
}
