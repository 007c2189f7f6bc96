/*
 * Forwards every click on its view to the report screen's exportReport method, which does the
 * export work.
 */
package com.pelralio.ines.fangdai;

import android.view.View;

class ReportExportListener implements View.OnClickListener
{
	final ReportActivity activity;

	ReportExportListener(ReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.exportReport();
	}
}
