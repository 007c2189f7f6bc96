/*
 * Reacts to a change of the rate mode spinner by swapping the rate spinner's adapter or
 * pre-filling the typed-rate fields, then shows the rows that fit that mode and the loan category
 * chosen now. Mode 0 shows only the rate spinner row, mode 1 the rate spinner plus the category's
 * discount rows, and any other mode hides both and shows the category's typed-rate rows. That last
 * case reads the static arrays of InterestRateTable, so a table must have been constructed before.
 */
package com.pelralio.ines.fangdai;

import android.view.View;
import android.widget.AdapterView;

class RateModeSelectionListener implements AdapterView.OnItemSelectedListener {
	RateModeSelectionListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		long loanCategory = this.activity.loanCategorySpinner.getSelectedItemId();

		if (id == 0L) {
			this.activity.loanRateSpinner.setAdapter(this.activity.loanRateAdapter);
			this.activity.loanRateSpinner.setSelection(5);

			this.activity.loanRateRow.setVisibility(View.VISIBLE);
			this.activity.discountRow.setVisibility(View.GONE);
			this.activity.discountHousingFundRow.setVisibility(View.GONE);
			this.activity.inputRateRow.setVisibility(View.GONE);
			this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
		} else if (id == 1L) {
			this.activity.loanRateSpinner.setAdapter(this.activity.rateDataAdapter);
			this.activity.loanRateSpinner.setSelection(0);

			this.activity.loanRateRow.setVisibility(View.VISIBLE);
			if (loanCategory == 0L) {
				this.activity.discountRow.setVisibility(View.VISIBLE);
				this.activity.discountHousingFundRow.setVisibility(View.GONE);
			} else if (loanCategory == 1L) {
				this.activity.discountHousingFundRow.setVisibility(View.VISIBLE);
				this.activity.discountRow.setVisibility(View.GONE);
			} else if (loanCategory == 2L) {
				this.activity.discountHousingFundRow.setVisibility(View.VISIBLE);
				this.activity.discountRow.setVisibility(View.VISIBLE);
			}
			this.activity.inputRateRow.setVisibility(View.GONE);
			this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
		} else {
			int loanYears = 0;
			String loanYearString = this.activity.loanYearsSpinner.getSelectedItem().toString();
			// Cuts the year count from a term label such as 20年(240期): the bracket is at index 3,
			// so substring(0, 2) gives 20. A label without a bracket makes indexOf return −1 and
			// substring throw.
			loanYearString = loanYearString.substring(0, loanYearString.indexOf("(") - 1);
			loanYears = Integer.valueOf(loanYearString).intValue();
			double commercialRate;
			double fundRate;
			// Terms up to five years take the first rate column at the newest date's base row
			// (6.40, shown as 6.4) and the third column (4.0); longer terms take the second and
			// fourth columns, 6.55 and 4.5.
			if (loanYears < 6) {
				commercialRate = Double.valueOf(InterestRateTable.commercialRates[5]).doubleValue();
				fundRate = Double.valueOf(InterestRateTable.commercialBaseRates[0]).doubleValue();
			} else {
				commercialRate = Double.valueOf(InterestRateTable.fundRates[5]).doubleValue();
				fundRate = Double.valueOf(InterestRateTable.fundBaseRates[0]).doubleValue();
			}
			this.activity.inputRateEditText.setText(String.valueOf(commercialRate));
			this.activity.inputHousingFundRateEditText.setText(String.valueOf(fundRate));
			this.activity.loanRateRow.setVisibility(View.GONE);
			this.activity.discountRow.setVisibility(View.GONE);
			this.activity.discountHousingFundRow.setVisibility(View.GONE);
			if (loanCategory == 0L) {
				this.activity.inputRateRow.setVisibility(View.VISIBLE);
				this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
			} else if (loanCategory == 1L) {
				this.activity.inputRateRow.setVisibility(View.GONE);
				this.activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
			} else if (loanCategory == 2L) {
				this.activity.inputRateRow.setVisibility(View.VISIBLE);
				this.activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
