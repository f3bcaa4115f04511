/*
 * Shows each banner's pic in a full-size ImageView that Glide fills, with a new view for every
 * page. With looping on, getCount reports Integer.MAX_VALUE and positions wrap onto the list; with
 * it off there is one page per banner. setBanners replaces the list without notifying, so the
 * caller must call notifyDataSetChanged, and getItemPosition then has every page rebuilt.
 */
package com.ly.taokandian.view.adapter.my;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ly.taokandian.model.BannerEntity;
import com.ly.taokandian.view.activity.BaseActivity;
import com.ly.taokandian.view.activity.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pictures of the task screens. While looping, page positions grow without end and map
 * back to a banner by position % size. A tap opens the banner's url in WebViewActivity.
 */
public class BannerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<BannerEntity> mBanners = new ArrayList<>();
    private boolean isInfiniteLoop;

    public BannerAdapter(Context context, List<BannerEntity> banners) {
        mContext = context;
        setBanners(banners);
    }

    public void setBanners(List<BannerEntity> banners) {
        mBanners.clear();
        if (banners != null) mBanners.addAll(banners);
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public BannerAdapter setInfiniteLoop(boolean infiniteLoop) {
        isInfiniteLoop = infiniteLoop;
        return this;
    }

    @Override
    public int getCount() {
        // No banners means no pages even when looping, so the modulo below never divides by zero.
        if (mBanners.isEmpty()) return 0;
        return isInfiniteLoop ? Integer.MAX_VALUE : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, position 7 with 3 banners shows banner 1.
        final BannerEntity banner = mBanners.get(position % mBanners.size());
        ImageView imageView = new ImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(mContext).load(banner.pic).into(imageView);
        imageView.setOnClickListener(v -> {
            // A banner without a url, or a context that is not a BaseActivity, makes the tap do
            // nothing.
            if (TextUtils.isEmpty(banner.url) || !(mContext instanceof BaseActivity)) return;
            Bundle bundle = new Bundle();
            bundle.putString("URL", banner.url);
            ((BaseActivity) mContext).startActivity(WebViewActivity.class, bundle);
        });
        container.addView(imageView);
        // The returned key is the view itself, which is why isViewFromObject compares by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // setBanners may change the pictures, so pages are rebuilt on notifyDataSetChanged.
        return POSITION_NONE;
    }
}
