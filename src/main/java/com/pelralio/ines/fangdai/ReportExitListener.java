/*
 * Finishes the ReportActivity given at construction each time its view is clicked.
 */
package com.pelralio.ines.fangdai;

import android.view.View;

class ReportExitListener implements View.OnClickListener
{
	final ReportActivity activity;

	ReportExitListener(ReportActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
