/*
 * Click handler that holds the report screen it was built with and finishes that screen on any
 * click.
 */
package com.pelralio.ines.fangdai;

import android.view.View;

/**
 * Finish ReportActivity
 */
class ReportCloseListener implements View.OnClickListener
{
	final ReportActivity activity;

	ReportCloseListener(ReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
