/*
 * Stand-in for the ad SDK's banner view (the SDK is not rebuilt here): it fetches and shows no
 * ads, only a plain grey strip where the banner would be.
 */
package com.kyview;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;

public class AdViewLayout extends LinearLayout {
    public AdViewLayout(Activity activity, String sdkKey) {
        super(activity);
        setBackgroundColor(Color.GRAY);
        setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        setMinimumWidth(activity.getResources().getDisplayMetrics().widthPixels);
    }
}
