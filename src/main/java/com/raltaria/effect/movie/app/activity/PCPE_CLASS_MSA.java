/*
 * Offers two lists. Device tracks are read from MediaStore into localItems during onCreate. Server
 * track urls are loaded by MusicListTask into the static MusicCatalog.trackUrls. selectedPath is
 * the file to use, and selectedItem is a device track whose length done can reuse. Only one
 * MediaPlayer preview exists at a time: stopPreview releases it before a new one, on pause and on
 * done. A server track is stored under its url's last segment. Its row counts as downloaded once a
 * file with that name exists. done checks that the track has a length, then writes it to
 * PCPE_CLASS_GGG.instance.mediaHelper.
 */
package com.raltaria.effect.movie.app.activity;

import android.app.Activity;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;
import com.velsavel.magicboom.fullscreen.video.status.maker.SplashActivity;

import app.imaging.StreamCopier;
import gallery.MediaHelper;
import model.MusicCatalog;
import downloading.JsonFetcher;
import storage.FileUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * The music chooser the create screen opens for result 101: the device's tracks and the server's
 * (music.json). A tap plays a track; a server track is downloaded first, once. Done hands the
 * chosen track to PCPE_CLASS_GGG.mediaHelper.
 */
public class PCPE_CLASS_MSA extends Activity {
    /**
     * Filled once, in onCreate, from the MediaStore query.
     */
    public final ArrayList<MediaHelper> localItems = new ArrayList<>();
    /**
     * done uses this item's duration only while its path still equals selectedPath.
     */
    public MediaHelper selectedItem;
    public String selectedPath;
    /**
     * done cancels unless this is true, even when selectedPath is set.
     */
    public boolean selectionChanged = false;
    /**
     * -1 means no row is downloading. Otherwise it is a row index in the server list.
     */
    public int downloadingPosition = -1;
    public LocalItemAdapter localAdapter;
    public RemoteItemAdapter remoteAdapter;
    public MediaPlayer player;

    /** Plays the chosen track as a preview; a track the device can't play stays silent. */
    public static void applySelectedPath(PCPE_CLASS_MSA activity) {
        // The previous player is released first, so two previews never play at once.
        activity.stopPreview();
        try {
            // prepare is synchronous. Any failure in these steps is caught and the half-built
            // player released, so an unplayable file stays silent.
            activity.player = new MediaPlayer();
            activity.player.setDataSource(activity.selectedPath);
            activity.player.prepare();
            activity.player.start();
        } catch (Exception e) {
            activity.stopPreview();
        }
    }

    /** Marks the server row being downloaded (-1 for none) and redraws the server list. */
    public final void updateSelection(int position) {
        // Passing -1 clears the "downloading" label.
        downloadingPosition = position;
        remoteAdapter.notifyDataSetChanged();
    }

    /** A server track is about to be chosen: the device list loses its selection. */
    public final void prepareSelection() {
        stopPreview();
        // Both the map and the single position are reset, so no device row stays highlighted.
        localAdapter.selectedItems.clear();
        localAdapter.selectedPosition = -1;
        localAdapter.notifyDataSetChanged();
    }

    public final void stopPreview() {
        if (player != null) {
            // Nulling after release makes later stopPreview calls do nothing.
            player.release();
            player = null;
        }
    }

    public static File downloadFile(PCPE_CLASS_MSA activity, String url) {
        // Names the file after the url's last segment, so ".../songs/beat.mp3" becomes "beat.mp3".
        // Two urls ending in the same name share one file. A url with no slash uses the whole
        // string, since -1 + 1 is 0.
        return new File(FileUtils.getDownloadPath(activity), url.substring(url.lastIndexOf('/') + 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_select);
        ((TextView) findViewById(R.id.create_txt_title)).setText(R.string.create_pick_music);
        // Asks only for path and duration. A null cursor leaves the device list empty.
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DURATION}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MediaHelper item = new MediaHelper();
                item.path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                item.duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
                localItems.add(item);
            }
            // Closed once every row has been read.
            cursor.close();
        }
        localAdapter = new LocalItemAdapter(this);
        remoteAdapter = new RemoteItemAdapter(this);
        RecyclerView local = findViewById(R.id.create_rv_local);
        local.setLayoutManager(new LinearLayoutManager(this));
        local.setAdapter(localAdapter);
        RecyclerView remote = findViewById(R.id.create_rv_remote);
        remote.setLayoutManager(new LinearLayoutManager(this));
        remote.setAdapter(remoteAdapter);
        findViewById(R.id.create_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.create_txt_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        // Runs after the adapters exist, because onPostExecute notifies remoteAdapter.
        new MusicListTask().execute();
    }

    public final void done() {
        stopPreview();
        // For example, opening the screen and pressing Done without choosing anything returns
        // RESULT_CANCELED.
        if (!selectionChanged || selectedPath == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        MediaHelper chosen = new MediaHelper();
        chosen.path = selectedPath;
        // A downloaded server track has no device item, so its duration starts at 0 and is read
        // from the file below.
        if (selectedItem != null && selectedPath.equals(selectedItem.path)) {
            chosen.duration = selectedItem.duration;
        }
        // extractMetadata can return null. parseLong then throws, the catch swallows it, and the
        // duration stays 0.
        if (chosen.duration <= 0) {
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(selectedPath);
                chosen.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                retriever.release();
            } catch (Exception e) {
            }
        }
        // The create screen repeats the track until it covers the video, so it needs a length.
        if (chosen.duration <= 0) {
            // The screen stays open, so another track can be chosen.
            Toast.makeText(this, R.string.create_track_unreadable, Toast.LENGTH_LONG).show();
            return;
        }
        // The track goes to the shared app object. RESULT_OK itself carries no data.
        PCPE_CLASS_GGG.instance.mediaHelper = chosen;
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The preview stops whenever the screen leaves the foreground.
        stopPreview();
    }

    public final class MusicListTask extends AsyncTask<Void, Void, ArrayList<String>> {
        @Override
        public ArrayList<String> doInBackground(Void... voids) {
            ArrayList<String> urls = new ArrayList<>();
            try {
                // Expects an object whose "Music" array holds url strings.
                JSONObject json = JsonFetcher.fetch(SplashActivity.getBaseUrl(PCPE_CLASS_GGG.licenseKey) + "music.json");
                JSONArray music = json.getJSONArray("Music");
                for (int i = 0; i < music.length(); i++) {
                    urls.add(music.getString(i));
                }
            } catch (Exception e) {
            }
            return urls;
        }

        @Override
        public void onPostExecute(ArrayList<String> urls) {
            // Replaced on the main thread, where the adapter reads it while binding.
            MusicCatalog.trackUrls.clear();
            MusicCatalog.trackUrls.addAll(urls);
            remoteAdapter.notifyDataSetChanged();
        }
    }

    /** Downloads a server track into the download folder, then chooses it. */
    public final class DownloadTask extends AsyncTask<String, Integer, File> {
        @Override
        public File doInBackground(String... urls) {
            // The row is found by url. -1, for a url not in the list, marks no row.
            publishProgress(MusicCatalog.trackUrls.indexOf(urls[0]));
            File file = downloadFile(PCPE_CLASS_MSA.this, urls[0]);
            // The download goes to a ".part" file, so the final name exists only once the copy is
            // complete. The row's isFile check relies on that.
            File part = new File(file.getPath() + ".part");
            try (InputStream in = new URL(urls[0]).openStream(); OutputStream out = new FileOutputStream(part)) {
                // No cancel signal is passed.
                StreamCopier.copy(in, new BufferedOutputStream(out), null);
            } catch (Exception e) {
                // A failed copy removes the partial file, so a retry starts clean.
                part.delete();
                return null;
            }
            // A failed rename returns null, which leads to the failure toast.
            return part.renameTo(file) ? file : null;
        }

        @Override
        public void onProgressUpdate(Integer... position) {
            updateSelection(position[0]);
        }

        @Override
        public void onPostExecute(File file) {
            // The downloading label is cleared on both success and failure.
            updateSelection(-1);
            if (file == null) {
                Toast.makeText(PCPE_CLASS_MSA.this, R.string.create_download_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // The downloaded file becomes the chosen path and starts playing.
            selectedPath = file.getAbsolutePath();
            applySelectedPath(PCPE_CLASS_MSA.this);
        }
    }

    public static final class LocalItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final PCPE_CLASS_MSA outer;
        /**
         * Selection is keyed by row position.
         */
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();
        /**
         * -1 means no device row is chosen.
         */
        public int selectedPosition = -1;

        public LocalItemAdapter(PCPE_CLASS_MSA outer) {
            this.outer = outer;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return trackHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MediaHelper item = outer.localItems.get(position);
            // The row shows the file name and the length as m:ss.
            bindTrack(holder.itemView, new File(item.path).getName(), formatDuration(item.duration), selectedItems.get(position));
            holder.itemView.setOnClickListener(new SelectionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return outer.localItems.size();
        }
    }

    public static final class RemoteItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final PCPE_CLASS_MSA outer;
        public final SparseBooleanArray selectedItems = new SparseBooleanArray();

        public RemoteItemAdapter(PCPE_CLASS_MSA outer) {
            this.outer = outer;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return trackHolder(parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            File file = downloadFile(outer, MusicCatalog.trackUrls.get(position));
            int status = position == outer.downloadingPosition ? R.string.create_downloading
                    : file.isFile() ? R.string.create_downloaded : R.string.create_download;
            bindTrack(holder.itemView, file.getName(), outer.getString(status),
                    selectedItems.get(position) && file.getAbsolutePath().equals(outer.selectedPath));
            holder.itemView.setOnClickListener(new PlayOrDownloadClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return MusicCatalog.trackUrls.size();
        }
    }

    /**
     * Both lists use this row layout.
     */
    static RecyclerView.ViewHolder trackHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_music, parent, false)) {
        };
    }

    static void bindTrack(View row, String name, String detail, boolean chosen) {
        ((TextView) row.findViewById(R.id.create_txt_track)).setText(name);
        ((TextView) row.findViewById(R.id.create_txt_detail)).setText(detail);
        // The row shows as chosen through View.setSelected.
        row.setSelected(chosen);
    }

    static String formatDuration(long ms) {
        // 185000 ms gives 185 s, which shows as "3:05". Minutes do not wrap, and no locale is
        // passed, so the default locale formats the digits.
        long seconds = ms / 1000;
        return String.format("%d:%02d", seconds / 60, seconds % 60);
    }
}
