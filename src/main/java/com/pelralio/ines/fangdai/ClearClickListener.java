/*
 * Resets the form on click: the price, area, loan total and housing fund total fields are emptied,
 * and then MainActivity.setDefaultSelections restores the default selections.
 */
package com.pelralio.ines.fangdai;

import android.view.View;

class ClearClickListener implements View.OnClickListener
{
	final MainActivity activity;

	ClearClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.priceEditText.setText("");
		activity.areaEditText.setText("");
		activity.loanTotalEditText.setText("");
		activity.loanTotalEditText.setText("");
		activity.housingFundLoanTotalEditText.setText("");

		activity.setDefaultSelections();
	}
}
