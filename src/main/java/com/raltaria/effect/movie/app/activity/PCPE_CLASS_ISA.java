/*
 * Reads the gallery index from the shared PCPE_CLASS_GGG.instance. bucketIds orders the folders,
 * imagesByBucket maps each id to its images, and currentBucketId and currentImages hold the open
 * folder. showFolder refills currentImages in place. Both adapters read config directly, so after
 * showFolder both need notifyDataSetChanged. A picture tap returns RESULT_OK with its path under
 * "imgUrl". Back returns the Activity default result, with no data.
 */
package com.raltaria.effect.movie.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raltaria.effect.movie.app.PCPE_CLASS_GGG;
import com.velsavel.magicboom.fullscreen.video.status.maker.R;

import gallery.GalleryImage;

import java.io.File;
import java.util.ArrayList;

/**
 * The image picker: the folders of the gallery index in a row, the chosen folder's pictures in a
 * grid below. A tap on a picture returns its path as "imgUrl".
 */
public class PCPE_CLASS_ISA extends Activity {
    public PCPE_CLASS_GGG config;
    public FolderAdapter folderAdapter;
    public ImageAdapter imageAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_select);
        ((TextView) findViewById(R.id.create_txt_title)).setText(R.string.create_pick_image);
        findViewById(R.id.create_txt_done).setVisibility(View.GONE);
        config = PCPE_CLASS_GGG.instance;
        // A null list becomes empty, so the folder row shows nothing instead of throwing in
        // getItemCount.
        if (config.bucketIds == null) {
            config.bucketIds = new ArrayList<>();
        }
        // Runs before the adapters are attached, so the first bind sees the last open folder. A
        // null or unknown id leaves the grid empty.
        showFolder(config.currentBucketId);
        RecyclerView folders = findViewById(R.id.create_rv_folders);
        folders.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        folderAdapter = new FolderAdapter();
        folders.setAdapter(folderAdapter);
        RecyclerView images = findViewById(R.id.create_rv_images);
        // The picture grid has three columns.
        images.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new ImageAdapter();
        images.setAdapter(imageAdapter);
        findViewById(R.id.create_btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public final void showFolder(String bucketId) {
        config.currentBucketId = bucketId;
        // Cleared and refilled rather than replaced, because ImageAdapter reads this same list
        // object. currentImages must already be non-null.
        config.currentImages.clear();
        // A missing map, or an id with no entry, leaves the grid empty.
        if (config.imagesByBucket != null && config.imagesByBucket.get(bucketId) != null) {
            config.currentImages.addAll(config.imagesByBucket.get(bucketId));
        }
    }

    public final class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folder, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String bucketId = config.bucketIds.get(position);
            ArrayList<GalleryImage> images = config.imagesByBucket.get(bucketId);
            TextView name = holder.itemView.findViewById(R.id.create_txt_folder);
            // Every id in bucketIds needs a non-empty image list, because the label comes from the
            // first image, for example "Camera (12)".
            name.setText(images.get(0).bucketName + " (" + images.size() + ")");
            // Only the open folder's label is marked selected.
            name.setSelected(bucketId.equals(config.currentBucketId));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFolder(bucketId);
                    // The folder row is redrawn to move the highlight, and the grid to show the
                    // new folder's pictures.
                    notifyDataSetChanged();
                    imageAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return config.bucketIds.size();
        }
    }

    public final class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String path = config.currentImages.get(position).path;
            ImageView image = holder.itemView.findViewById(R.id.create_img_thumb);
            // centerCrop fills the cell and trims the picture's overflow.
            Glide.with(PCPE_CLASS_ISA.this).load(new File(path)).centerCrop().into(image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked path goes back to the caller, which started this screen for a
                    // result.
                    setResult(RESULT_OK, new Intent().putExtra("imgUrl", path));
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return config.currentImages.size();
        }
    }
}
