/*
 * Switches between typing a total directly and typing price, area and loan percentage: item id 0
 * shows only the total row, and any other id shows the other three rows and hides the total row.
 */
package com.pelralio.ines.fangdai;

import android.view.View;
import android.widget.AdapterView;

class VisibilityToggleListener implements AdapterView.OnItemSelectedListener {
	VisibilityToggleListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (id == 0L) {
			this.activity.priceRow.setVisibility(View.GONE);
			this.activity.areaRow.setVisibility(View.GONE);
			this.activity.loanPercentRow.setVisibility(View.GONE);
			this.activity.totalRow.setVisibility(View.VISIBLE);
		} else {
			this.activity.priceRow.setVisibility(View.VISIBLE);
			this.activity.areaRow.setVisibility(View.VISIBLE);
			this.activity.loanPercentRow.setVisibility(View.VISIBLE);
			this.activity.totalRow.setVisibility(View.GONE);
		}
		// The spinner whose selection changed is made visible again on every selection.
		parent.setVisibility(View.VISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
