/*
 * Broadcast receiver whose onReceive ignores every broadcast it gets.
 */
package com.velsavel.magicboom.fullscreen.video.status.maker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SplashReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
	}
}
