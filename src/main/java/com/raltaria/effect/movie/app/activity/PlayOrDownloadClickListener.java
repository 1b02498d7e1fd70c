/*
 * Handles a tap on a remote track row. It makes that row the adapter's only selected entry, then
 * either applies a copy already in the download path or starts the outer activity's DownloadTask
 * for its URL. Either way it marks the selection changed and redraws the list; any exception is
 * swallowed.
 */
package com.raltaria.effect.movie.app.activity;

import android.view.View;

import model.MusicCatalog;

import storage.FileUtils;

import java.io.File;

public final class PlayOrDownloadClickListener implements View.OnClickListener {
	public final PCPE_CLASS_MSA.RemoteItemAdapter adapter;
	public final int position;

	public PlayOrDownloadClickListener(PCPE_CLASS_MSA.RemoteItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		try {
			// position indexes both selectedItems and MusicCatalog.trackUrls, so the rows must
			// follow the catalog's order.
			this.adapter.selectedItems.clear();
			this.adapter.selectedItems.put(this.position, true);
			this.adapter.outer.prepareSelection();
			// Local copy of the remote item, named after the last path segment of its URL
			String filePath = new File(FileUtils.getDownloadPath(this.adapter.outer)) + "/" + MusicCatalog.trackUrls.get(this.position).substring(MusicCatalog.trackUrls.get(this.position).lastIndexOf(47) + 1);
			File file = new File(filePath);
			if (file.isFile()) {
				this.adapter.outer.selectedPath = file.getAbsolutePath();
				PCPE_CLASS_MSA.applySelectedPath(this.adapter.outer);
				this.adapter.outer.updateSelection(-1);
			} else {
				this.adapter.outer.new DownloadTask().execute(new String[]{MusicCatalog.trackUrls.get(this.position)});
			}
			this.adapter.outer.selectionChanged = true;
			this.adapter.notifyDataSetChanged();
		} catch (Exception unused) {
		}
	}
}
