/*
 * Builds a two-button AlertDialog and shows it at once, keeping it so that the yes handler can
 * close it.
 */
package com.fentalix.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog, shown as soon as it is built. Yes calls positiveButtonOnClick(), which callers
 * override; No only closes it.
 */
public class CreatDialog {
	private AlertDialog mDialog;

	public CreatDialog(Context context, String title, String message, String yes, String no) {
		mDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						positiveButtonOnClick();
					}
				}).setNegativeButton(no, null).show();
	}

	/**
	 * The default handler. AlertDialog buttons already close the dialog after their listener runs,
	 * so an override need not dismiss it.
	 */
	public void positiveButtonOnClick() {
		mDialog.dismiss();
	}
}
