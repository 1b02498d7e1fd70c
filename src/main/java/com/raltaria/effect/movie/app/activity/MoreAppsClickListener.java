/*
 * More Apps button handler: it asks for confirmation in an alert dialog. Yes hands off to
 * PlayStoreClickListener, which opens the market, and No uses CancelClickListener, so the dialog
 * just closes.
 */
package com.raltaria.effect.movie.app.activity;

import android.app.AlertDialog;
import android.view.View;

public final class MoreAppsClickListener implements View.OnClickListener
{
	public final PCPE_CLASS_PVA activity;
	
	public MoreAppsClickListener(PCPE_CLASS_PVA activity) {this.activity = activity;}
	
	@Override
	public final void onClick(View v) {
		new AlertDialog.Builder(activity)
				.setTitle("More Apps...")
				.setMessage("Are you sure you want to go on playstore?")
				.setPositiveButton(android.R.string.yes, new PlayStoreClickListener(this))
				.setNegativeButton(android.R.string.no, new CancelClickListener())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.show();
	}
}
