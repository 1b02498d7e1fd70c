/*
 * Dismisses the dialog it was constructed with whenever the view it is attached to is clicked.
 */
package com.velsavel.magicboom.fullscreen.video.status.maker;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogListener implements View.OnClickListener {
	public final Dialog dialog;

	public DismissDialogListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
