/*
 * Dialog button handler that dismisses the dialog it was pressed in, whichever button, without
 * touching the activity's state.
 */
package com.pelralio.ines.fangdai;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
