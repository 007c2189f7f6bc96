/*
 * Starts the export of the owning ComboReportActivity when the clicked view fires, by calling its
 * exportReport method directly.
 */
package com.pelralio.ines.fangdai;

import android.view.View;

class ComboReportClickListener implements View.OnClickListener {
    final ComboReportActivity mActivity;

    ComboReportClickListener(ComboReportActivity activity) {

        mActivity = activity;
    }

    @Override
    public void onClick(View v) {
        mActivity.exportReport();
    }
}
