/*
 * Dialog button handler whose click does nothing, so any effect of that press comes from the
 * dialog itself.
 */
package com.pelralio.ines.fangdai;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
