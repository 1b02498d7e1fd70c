/*
 * Feeds a looping cover-flow carousel of theme cards, each showing a theme's background drawable,
 * a coloured name label and an image loaded from its URL. The constructor builds one set of image
 * display options, used by every card, but only when the network check passes; otherwise it shows
 * a toast and the options stay null. getCount reports Integer.MAX_VALUE while getView and getItem
 * fold any position back onto the list with a modulo, so scrolling never reaches an end. Inflated
 * cards are reused through a ViewHolder kept in the view's tag.
 */
package app.coverflow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import adapter.CoverFlowAdapter;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.raltaria.effect.movie.app.view.PCPE_CLASS_RRCIV;
import com.beltetra.francyconverflow.FancyCoverFlow;
import com.beltetra.slidingball.PCPE_CLASS_MYACT;
import loader.ImageLoadingProgressListener;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;
import loader.DisplayImageOptions;
import loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class ThemeAdapter extends CoverFlowAdapter {

    public final List<ThemeItem> items;
    public final Context context;

    /**
     * Set once in the constructor and shared by every card; left null when the network check fails
     * or building the options throws.
     */
    public DisplayImageOptions imageOptions;

    public ThemeAdapter(final PCPE_CLASS_MYACT context, final ArrayList<ThemeItem> items) {
        this.context = context;
        this.items = items;

        try {
            if (PCPE_CLASS_GGG.isNetworkAvailable(context)) {
                final StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);


                final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

                // The same placeholder drawable covers loading, an empty URI and a failed load, so
                // a card never shows a blank image slot.
                builder.imageResOnLoading = R.drawable.theme_loader;
                builder.imageResForEmptyUri = R.drawable.theme_loader;
                builder.imageResOnFail = R.drawable.theme_loader;
                builder.cacheInMemory = true;
                builder.cacheOnDisk = true;
                builder.considerExifParams = true;

                // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory
                // for decoded theme images at the cost of alpha.
                final Bitmap.Config config = Bitmap.Config.RGB_565;
                if (config == null) {
                    throw new IllegalArgumentException("bitmapConfig can't be null");
                }
                builder.decodingOptions.inPreferredConfig = config;

                this.imageOptions = new DisplayImageOptions(builder);
            } else {
                Toast.makeText(context, "Please Cheack Your Internet Connection !!!", Toast.LENGTH_SHORT).show();
            }
        } catch (final Exception e) {

        }

    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, final View convertView) {
        final ViewHolder holder;
        final View view;
        // A new card is inflated and its child views looked up once; a recycled card takes its
        // holder back from the tag set here.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_fancycoverflow, null);

            final WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            final int width = wm.getDefaultDisplay().getWidth();
            // The size passed in is a fifth of the display width, e.g. 216 px on a 1080 px wide
            // screen.
            view.setLayoutParams(new FancyCoverFlow.a_2(width / 5));

            holder = new ViewHolder();
            holder.image = view.findViewById(R.id.pcpe_img_grid_item);
            holder.container = view.findViewById(R.id.pcpe_rel_card);
            holder.nameLabel = view.findViewById(R.id.pcpe_txt_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        // Wraps the endless position onto the list, e.g. with 7 themes position 23 shows theme 23
        // % 7 = 2.
        final ThemeItem item = this.items.get(position % this.items.size());
        holder.container.setBackgroundResource(item.backgroundRes);
        holder.nameLabel.setBackgroundColor(item.backgroundColor);

        // Recycled cards are passed to the loader again with the current theme's URL, so the image
        // follows the new position.
        ImageLoader.getInstance().displayImage(item.imageUrl, holder.image, this.imageOptions, new NoOpImageLoadingListener(), new ImageLoadingProgressListener());
        // Underscores in titles are shown as spaces, e.g. "Love_Story" becomes "Love Story".
        holder.nameLabel.setText(item.title.replace("_", " "));

        return view;
    }

    // effectively endless; positions wrap around the item list, and no themes give no cards
    @Override
    public int getCount() {
        return this.items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(final int position) {
        return this.items.get(position % this.items.size());
    }

    @Override
    public long getItemId(final int position) {
        // The id is the raw position, so each repeat of the same theme in the loop gets its own
        // id.
        return position;
    }

    /**
     * Holds the three child views of one card so getView avoids repeated findViewById calls.
     */
    public static final class ViewHolder {
        public PCPE_CLASS_RRCIV image;
        public RelativeLayout container;
        public TextView nameLabel;
    }


}
