/*
 * Reacts to a change of the loan category spinner by showing the rows for that category and,
 * according to the rate mode spinner's current choice, the matching rate rows. Categories 0 and 1
 * hide both split amount rows and let the total be typed; any other id shows both amount rows,
 * locks the total and forces the calculation method to its first item. Rate mode 1 toggles
 * discount rows, mode 2 the typed-rate rows, and mode 0 leaves both sets as they are.
 */
package com.pelralio.ines.fangdai;

import android.view.View;
import android.widget.AdapterView;

class LoanTypeSelectionListener implements AdapterView.OnItemSelectedListener {
	LoanTypeSelectionListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Read on each category change so the rate rows match the mode already chosen;
		// RateModeSelectionListener makes the mirror read of the category spinner.
		long rateMode = this.activity.rateModeSpinner.getSelectedItemId();

		if (id == 0L) {
			this.activity.loanTotalRow.setVisibility(View.GONE);
			this.activity.housingFundLoanTotalRow.setVisibility(View.GONE);
			this.activity.totalEditText.setEnabled(true);
			// Undoes the split case's setFocusable(false), so the total can be typed again.
			this.activity.totalEditText.setFocusableInTouchMode(true);
			this.activity.calculateMethodSpinner.setEnabled(true);
			if (rateMode != 0L) {
				if (rateMode == 1L) {
					this.activity.discountRow.setVisibility(View.VISIBLE);
					this.activity.discountHousingFundRow.setVisibility(View.GONE);
				} else if (rateMode == 2L) {
					this.activity.inputRateRow.setVisibility(View.VISIBLE);

					this.activity.inputHousingFundRateRow.setVisibility(View.GONE);
				}
			}
		} else if (id == 1L) {
			this.activity.loanTotalRow.setVisibility(View.GONE);
			this.activity.housingFundLoanTotalRow.setVisibility(View.GONE);
			this.activity.totalEditText.setEnabled(true);
			// Undoes the split case's setFocusable(false), so the total can be typed again.
			this.activity.totalEditText.setFocusableInTouchMode(true);
			this.activity.calculateMethodSpinner.setEnabled(true);
			if (rateMode != 0L) {
				if (rateMode == 1L) {
					this.activity.discountHousingFundRow.setVisibility(View.VISIBLE);
					this.activity.discountRow.setVisibility(View.GONE);
				} else if (rateMode == 2L) {
					this.activity.inputRateRow.setVisibility(View.GONE);
					this.activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
				}
			}
		} else {
			this.activity.housingFundLoanTotalRow.setVisibility(View.VISIBLE);
			this.activity.loanTotalRow.setVisibility(View.VISIBLE);
			this.activity.totalEditText.setEnabled(false);
			this.activity.totalEditText.setFocusable(false);
			this.activity.calculateMethodSpinner.setEnabled(false);
			// Sets the method spinner to its first item and keeps it there while disabled, so in
			// the split case the calculation always uses item 0.
			this.activity.calculateMethodSpinner.setSelection(0);
			if (rateMode != 0L) {
				if (rateMode == 1L) {
					this.activity.discountHousingFundRow.setVisibility(View.VISIBLE);
					this.activity.discountRow.setVisibility(View.VISIBLE);
				} else if (rateMode == 2L) {
					this.activity.inputRateRow.setVisibility(View.VISIBLE);
					this.activity.inputHousingFundRateRow.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
