/*
 * Inflates the splash ad container layout once and hands its pieces to the caller. The constructor
 * inflates at once, so each getter returns a view from that same tree. Callers then attach the
 * root view and use the ad container, countdown label and placeholder image separately.
 */
package com.brineria.gameworks_adsdk.gwadsdk_aligame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SplashAdContent {
    private Context mContext;

    private FrameLayout mAdContainer;
    private ImageView mSplashHolder;
    private TextView mtimeRemains;
    private ViewGroup mConvertView;

    public SplashAdContent(Context context) {
        mContext = context;
        initComponents();
    }

    private void initComponents() {
        // The guard keeps the layout from being inflated a second time if this method runs again,
        // so earlier returned child views stay valid.
        if(mConvertView == null) {
            // No parent is passed, so the tree stays detached until the caller attaches it, for
            // example with setContentView.
            mConvertView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.aligame_splash_ad_container, null);
            mAdContainer = mConvertView.findViewById(R.id.aligame_splash_ad_container_layout);
            mtimeRemains = mConvertView.findViewById(R.id.aligame_time_remains);
            mSplashHolder = mConvertView.findViewById(R.id.aligame_splash_holder_imageview);
        }
    }

    public ViewGroup getView() { return mConvertView; }

    public ViewGroup getAdContainer() { return mAdContainer; }

    public TextView getTimeRemainsLabel() { return mtimeRemains; }

    public ImageView getSplashHolder() { return mSplashHolder; }
}
