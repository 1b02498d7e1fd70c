/*
 * Handles a tap on a local row by making it the only selected entry. Only when the row differs
 * from the adapter's last selectedPosition does it copy that item and its path into the outer
 * activity and apply them. It then records the position, flags the change and redraws.
 */
package com.raltaria.effect.movie.app.activity;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
	public final PCPE_CLASS_MSA.LocalItemAdapter adapter;
	public final int position;

	public SelectionClickListener(PCPE_CLASS_MSA.LocalItemAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		this.adapter.selectedItems.clear();
		this.adapter.selectedItems.put(this.position, true);
		this.adapter.outer.updateSelection(-1);
		if (this.adapter.selectedPosition != this.position) {
			this.adapter.outer.selectedItem = this.adapter.outer.localItems.get(this.position);
			this.adapter.outer.selectedPath = this.adapter.outer.selectedItem.path;
			PCPE_CLASS_MSA.applySelectedPath(this.adapter.outer);
		}
		this.adapter.selectedPosition = this.position;
		this.adapter.outer.selectionChanged = true;
		this.adapter.notifyDataSetChanged();
	}
}
