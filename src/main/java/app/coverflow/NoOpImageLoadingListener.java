/*
 * A listener that ignores every loading event, for callers that must pass one.
 */
package app.coverflow;

import loader.ImageLoadingListener;

public final class NoOpImageLoadingListener extends ImageLoadingListener {

    @Override
    public void onLoadingStarted() {

    }

    @Override
    public void onLoadingFailed() {

    }

    @Override
    public void onLoadingComplete() {

    }

}
