package com.raltaria.effect.movie.app.activity;

import android.view.View;

import model.MusicCatalog;

import storage.FileUtils;

import java.io.File;

public final class PlayOrDownloadClickListener implements View.OnClickListener {
	public final PCPE_CLASS_MSA.RemoteItemAdapter holder;
	public final int position;

	public PlayOrDownloadClickListener(PCPE_CLASS_MSA.RemoteItemAdapter adapter, int i) {
		this.holder = adapter;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {
		// A file already downloaded under the URL's file name is used right away; otherwise
		// DownloadTask fetches it first.
		try {
			this.holder.selectedItems.clear();
			this.holder.selectedItems.put(this.position, true);
			this.holder.outer.prepareSelection();
			// Local copy of the remote item, named after the last path segment of its URL
			String filePath = new File(FileUtils.getDownloadPath(this.holder.outer)) + "/" + MusicCatalog.trackUrls.get(this.position).substring(MusicCatalog.trackUrls.get(this.position).lastIndexOf(47) + 1);
			File file = new File(filePath);
			if (file.isFile()) {
				this.holder.outer.selectedPath = file.getAbsolutePath();
				PCPE_CLASS_MSA.applySelectedPath(this.holder.outer);
				this.holder.outer.updateSelection(-1);
			} else {
				this.holder.outer.new DownloadTask().execute(new String[]{MusicCatalog.trackUrls.get(this.position)});
			}
			this.holder.outer.selectionChanged = true;
			this.holder.notifyDataSetChanged();
		} catch (Exception unused) {
		}
	}
}
