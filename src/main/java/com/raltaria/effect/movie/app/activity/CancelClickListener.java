/*
 * Dialog button handler that does nothing, so the click only closes the dialog.
 */
package com.raltaria.effect.movie.app.activity;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which) {}
}
