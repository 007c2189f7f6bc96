/*
 * Closes the owning ComboReportActivity when the view it listens on is clicked, by calling its
 * finish method.
 */
package com.pelralio.ines.fangdai;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ComboReportActivity mActivity;

    CancelClickListener(ComboReportActivity activity) {

        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
