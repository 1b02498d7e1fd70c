package app.coverflow;

import com.google.android.gms.internal.ads.g30;

/**
 * Passed to displayImage as a listener; all three callbacks are empty.
 */
public final class NoOpAdListener extends g30 {

    @Override
    public void b() {

    }

    @Override
    public void f() {

    }

    @Override
    public void g() {

    }

}
