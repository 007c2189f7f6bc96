/*
 * Keeps the activity's total field in step with its housing-fund and commercial amount fields by
 * recomputing it after each edit of a field it watches. Both fields are read on every call,
 * whichever one changed, so one instance can be attached to either field. An empty field counts as
 * absent: the other field's text is copied as is, and two empty fields clear the total.
 */
package com.pelralio.ines.fangdai;

import android.text.Editable;
import android.text.TextWatcher;

class CombinedAmountWatcherCopy implements TextWatcher {
	CombinedAmountWatcherCopy(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void afterTextChanged(Editable s) {
		String fundAmount = this.activity.housingFundLoanTotalEditText.getText().toString();
		String commercialAmount = this.activity.loanTotalEditText.getText().toString();
		if (fundAmount.length() == 0 || commercialAmount.length() == 0) {
			if (fundAmount.length() == 0) {
				this.activity.totalEditText.setText(commercialAmount);
			} else if (commercialAmount.length() == 0) {
				this.activity.totalEditText.setText(fundAmount);
			}
		} else {
			// Both values parse as doubles, so "10" and "20" show "30.0", and unparsable text such
			// as "." leaves the total as it was.
			try {
				this.activity.totalEditText.setText(String.valueOf(Double.valueOf(fundAmount).doubleValue() + Double.valueOf(commercialAmount).doubleValue()));
			} catch (NumberFormatException e) {
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
