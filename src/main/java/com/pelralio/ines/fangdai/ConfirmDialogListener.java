/*
 * Dialog button handler that passes every click, whichever button or dialog, to the activity's
 * recommendFriend method.
 */
package com.pelralio.ines.fangdai;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	ConfirmDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	final MainActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.activity.recommendFriend();

	}
}
