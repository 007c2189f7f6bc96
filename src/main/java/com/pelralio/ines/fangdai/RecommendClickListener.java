package com.pelralio.ines.fangdai;

import android.view.View;

/**
 * Opens the SMS recommendation through the activity's recommendFriend when its view is clicked.
 */
class RecommendClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecommendClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.recommendFriend();
    }
}
