/*
 * Pager page showing one product image. initView reads the image list and this page's position
 * from the arguments and loads that image's URL with Glide. A click opens the preview screen
 * through ARouter, passing every image and the same position.
 */
package com.zaldalor.pinan.activitys.market;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zaldalor.basemodule.bean.MediaBean;
import com.zaldalor.commonlibrary.base.BaseMvpFragment;
import com.zaldalor.commonlibrary.presenter.BasePresenter2;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.bean.market.GoodImage;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class GoodImageFragment extends BaseMvpFragment {

    @BindView(R.id.iv_good_img)
    ImageView mIvGood;

    private List<GoodImage> images;
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected BasePresenter2 newPresenter() {
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // The listener reads images and position only when clicked, so it sees the values assigned
        // just below.
        mIvGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<MediaBean> medias = new ArrayList<>();
                // Sets the original and thumbnail URLs to the same url, since each GoodImage here
                // supplies one.
                for(int i = 0 ; i < images.size() ; i++){
                    MediaBean mediaBean = new MediaBean();
                    mediaBean.originUrl = images.get(i).url;
                    mediaBean.thumbUrl = images.get(i).url;
                    medias.add(mediaBean);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("imgs", medias);
                bundle.putInt("position", position);
                ARouter.getInstance().build("/base/PreviewImageActivity").with(bundle).navigation();
            }
        });
        // The arguments must hold "urls" as a serializable list and a "position" that indexes into
        // it; otherwise images.get throws.
        images = (List<GoodImage>) getArguments().getSerializable("urls");
        position = getArguments().getInt("position");
        String url = images.get(position).url;
        Glide.with(this).load(url).placeholder(R.drawable.market_good_detail_loading).into(mIvGood);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.good_image_item;
    }

    @Override
    protected void initData() {

    }
}
