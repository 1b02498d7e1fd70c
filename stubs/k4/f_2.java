// Stand-in for ExoPlayer 2's extractor media source: keeps the uri it plays.
package k4;

import android.net.Uri;
import android.os.Handler;

public final class f_2 {
    public final Uri uri;
    public final y4.o dataSourceFactory;
    public final Handler handler;

    public f_2(final Uri uri, final y4.o dataSourceFactory, final t3.e_2 extractorsFactory, final Handler handler) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.handler = handler;
    }
}
