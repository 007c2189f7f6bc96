package com.pelralio.ines.fangdai;

import android.view.View;
import android.widget.AdapterView;

/**
 * Item 0 shows only the total row. Any other item swaps it for the price, area and loan-percent
 * rows. The spinner itself is always made visible again.
 */
class VisibilityToggleListener implements AdapterView.OnItemSelectedListener {
	VisibilityToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (id == 0L) {
			this.activity.priceRow.setVisibility(8);
			this.activity.areaRow.setVisibility(8);
			this.activity.loanPercentRow.setVisibility(8);
			this.activity.totalRow.setVisibility(0);
		} else {
			this.activity.priceRow.setVisibility(0);
			this.activity.areaRow.setVisibility(0);
			this.activity.loanPercentRow.setVisibility(0);
			this.activity.totalRow.setVisibility(8);
		}
		parent.setVisibility(0);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
