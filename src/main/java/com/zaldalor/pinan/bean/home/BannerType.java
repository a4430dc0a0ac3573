/*
 * Wraps a list of Banner objects. getBannerList returns null until the setter has run once.
 */
package com.zaldalor.pinan.bean.home;

import com.zaldalor.basemodule.bean.Banner;

import java.util.ArrayList;
import java.util.List;

public class BannerType {

    private List<Banner> bannerList;

    public List<Banner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<Banner> bannerList) {
        // A null argument becomes a new empty ArrayList, so after any set the getter never returns
        // null.
        this.bannerList = bannerList == null ? new ArrayList<Banner>() : bannerList;
    }
}
