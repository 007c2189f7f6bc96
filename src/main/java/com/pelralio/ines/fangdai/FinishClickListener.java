/*
 * Ends the owning ComboReportActivity on click by calling finish on it, the same way
 * CancelClickListener does.
 */
package com.pelralio.ines.fangdai;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ComboReportActivity mActivity;

    FinishClickListener(ComboReportActivity activity) {

        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.finish();
    }
}
