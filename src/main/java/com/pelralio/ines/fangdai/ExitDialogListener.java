/*
 * Dialog button handler that dismisses the dialog first and then finishes MainActivity, whichever
 * button was pressed.
 */
package com.pelralio.ines.fangdai;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener
{
	final MainActivity activity;

	ExitDialogListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface i, int which)
	{
		i.dismiss();
		activity.finish();
	}
}
