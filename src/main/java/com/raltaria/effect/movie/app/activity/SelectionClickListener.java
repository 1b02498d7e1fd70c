package com.raltaria.effect.movie.app.activity;

import android.view.View;

public final class SelectionClickListener implements View.OnClickListener {
	public final PCPE_CLASS_MSA.LocalItemAdapter holder;
	public final int position;

	public SelectionClickListener(PCPE_CLASS_MSA.LocalItemAdapter adapter, int i) {
		this.holder = adapter;
		this.position = i;
	}

	@Override
	public final void onClick(View view) {
		this.holder.selectedItems.clear();
		this.holder.selectedItems.put(this.position, true);
		this.holder.outer.updateSelection(-1);
		if (this.holder.selectedPosition != this.position) {
			this.holder.outer.selectedItem = this.holder.outer.localItems.get(this.position);
			this.holder.outer.selectedPath = this.holder.outer.selectedItem.path;
			PCPE_CLASS_MSA.applySelectedPath(this.holder.outer);
		}
		this.holder.selectedPosition = this.position;
		this.holder.outer.selectionChanged = true;
		// Redraws the list so the new selection is shown.
		this.holder.notifyDataSetChanged();
	}
}
