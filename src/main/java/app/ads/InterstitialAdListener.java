package app.ads;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;

public final class InterstitialAdListener extends m.d_2 {

    @Override
    public final void b() {
        PCPE_CLASS_GGG.isEnabled = false;
    }

    @Override
    public final void f() {

    }

    @Override
    public final void h() {

    }

    @Override
    public final void e(c5.a_2 adError) {
        // A show failure still returns control through the callback stored by the show call.
        InterstitialAdManager.callback.onAdDismissed();
        PCPE_CLASS_GGG.isEnabled = true;
    }

    @Override
    public final void c() {
        InterstitialAdManager.callback.onAdDismissed();
        // Re-enabled after dismissal (as after a failed show), once the callback has run.
        PCPE_CLASS_GGG.isEnabled = true;
    }
}
