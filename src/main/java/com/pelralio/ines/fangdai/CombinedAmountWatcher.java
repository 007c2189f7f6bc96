package com.pelralio.ines.fangdai;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * After every edit, sets the total field to the sum of the fund and commercial amount fields.
 */
class CombinedAmountWatcher implements TextWatcher {
	CombinedAmountWatcher(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void afterTextChanged(Editable s) {
		String fundAmount = this.activity.housingFundLoanTotalEditText.getText().toString();
		String commercialAmount = this.activity.loanTotalEditText.getText().toString();
		// An empty field counts as absent: the other text is copied unchanged, and both empty
		// clears the total. Two filled fields are parsed as doubles; text that is no number yet,
		// such as ".", leaves the total as it was.
		if ((fundAmount.length() == 0) || (commercialAmount.length() == 0)) {
			if (fundAmount.length() == 0)
				this.activity.totalEditText.setText(commercialAmount);
			else if (commercialAmount.length() == 0)
				this.activity.totalEditText.setText(fundAmount);
		} else
			try {
				this.activity.totalEditText.setText(String.valueOf(Double.valueOf(fundAmount).doubleValue() + Double.valueOf(commercialAmount).doubleValue()));
			} catch (NumberFormatException e) {
			}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
