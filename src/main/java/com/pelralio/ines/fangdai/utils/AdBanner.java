/*
 * Creates an ad banner view from a fixed key and appends it as the last child of a caller's
 * LinearLayout, then invalidates that layout so it redraws.
 */
package com.pelralio.ines.fangdai.utils;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.kyview.AdViewLayout;

public class AdBanner {
	private static View createAdView(Activity activity) {
		String adbannerId = "YOUR_ADVIEW_SDK_KEY";
		AdViewLayout adLayout = new AdViewLayout(activity, adbannerId); /* 获得广告条 */
		return adLayout;
	}

	/**
	 * 向linearLayout中添加广告栏
	 * @param activity
	 * @param linearLayout
	 */
	public static void addAdView(Activity activity, LinearLayout linearLayout) {
		linearLayout.addView(createAdView(activity));/* 添加广告条 */
		linearLayout.invalidate();/* 刷新布局界面 */
	}
}
