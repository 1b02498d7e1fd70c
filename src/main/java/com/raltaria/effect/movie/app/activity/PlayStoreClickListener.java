/*
 * Positive button of the More Apps dialog: it opens the configured market search URL with an
 * ACTION_VIEW intent through the owning activity. If no app can handle the intent, a long toast is
 * shown instead of crashing.
 */
package com.raltaria.effect.movie.app.activity;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;

public final class PlayStoreClickListener implements DialogInterface.OnClickListener
{
	/**
	 * Used only to reach the activity that starts the intent and shows the toast.
	 */
	public final MoreAppsClickListener moreAppsListener;
	
	public PlayStoreClickListener(MoreAppsClickListener moreAppsListener) {this.moreAppsListener = moreAppsListener;}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Uri marketUri = Uri.parse(PCPE_CLASS_GGG.marketSearchUrl);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		try {
			moreAppsListener.activity.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(moreAppsListener.activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}
}
