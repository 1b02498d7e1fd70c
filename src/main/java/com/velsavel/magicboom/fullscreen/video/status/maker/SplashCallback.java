/*
 * Completion callback whose onComplete does nothing.
 */
package com.velsavel.magicboom.fullscreen.video.status.maker;

import callback.CompletionCallback;

public final class SplashCallback implements CompletionCallback {
    @Override
    public final void onComplete() {
    }
}
