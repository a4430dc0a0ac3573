/*
 * Binds a BannerType row of a multi-type list to an auto-playing image banner and turns banner
 * taps into an analytics event plus a MarketNetActivity launch. onBindViewHolder collects the
 * image of every Banner in list order, starts the banner with them, and installs a click listener
 * whose position indexes back into the same list. The Context passed to the constructor is the one
 * that starts the activity.
 */
package com.zaldalor.pinan.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaldalor.basemodule.bean.Banner;
import com.zaldalor.basemodule.util.BannerImageLoader;
import com.zaldalor.basemodule.view.PinanBanner;
import com.zaldalor.pinan.R;
import com.zaldalor.pinan.activitys.market.MarketNetActivity;
import com.zaldalor.pinan.bean.home.BannerType;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class BannerViewBinder extends me.drakeet.multitype.ItemViewBinder<BannerType, BannerViewBinder.BannerViewHolder> {
    /**
     * Used to build and start the MarketNetActivity intent, so it must be able to start
     * activities.
     */
    private Context context;
    /**
     * Set by the holder constructor, not here; binding reads the banner of the holder passed in.
     */
    private PinanBanner banner;

    public BannerViewBinder(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    protected BannerViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_banner_layout, parent, false);
        return new BannerViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull BannerViewHolder holder, @NonNull final BannerType bannerType) {
        final List<Banner> banners = bannerType.getBannerList();
        final PinanBanner bannerView = (PinanBanner) holder.itemView.findViewById(R.id.home_banner);
        List<String> images = new ArrayList<>();
        // Images are added in banner order, so a click at position p refers to banners.get(p).
        for (Banner banner : banners) {
            images.add(banner.getImg());
        }
        // Image loading goes through BannerImageLoader, and playback restarts on every bind with
        // the fresh list.
        bannerView.setImages(images).setImageLoader(new BannerImageLoader()).start();
        bannerView.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                Banner item = banners.get(position);
                String mixID = "";
                // Only the first four positions have their own event ids; for example, tapping the
                // third image (position 2) logs 1_1_3.
                switch (position) {
                    case 0:
                        mixID = "1_1_1";
                        break;
                    case 1:
                        mixID = "1_1_2";
                        break;
                    case 2:
                        mixID = "1_1_3";
                        break;
                    case 3:
                        mixID = "1_1_4";
                        break;
                }
                // Here bannerView is the bound holder's banner.
                MobclickAgent.onEvent(bannerView.getContext(),mixID);
                // The tapped banner's url and title travel as the url and title extras of the
                // launched activity.
                Intent intent = new Intent(context, MarketNetActivity.class);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("title", item.getTitle());
                context.startActivity(intent);
            }
        });
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {

        BannerViewHolder(View itemView) {
            super(itemView);
            banner = (PinanBanner) itemView.findViewById(R.id.home_banner);
        }
    }

}
