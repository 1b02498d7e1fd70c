/*
 * Watches its adapter with one observer and swaps visibility between itself and emptyView whenever
 * items are reset, inserted or removed. setAdapter moves the observer from the old adapter to the
 * new one, so the old adapter stops affecting visibility. The empty view and the adapter may be
 * set in either order, because both setters call updateEmptyView.
 */
package com.raltaria.effect.movie.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its empty view instead of itself while its adapter has no items.
 */
public class PCPE_CLASS_ERV extends RecyclerView {
	public View emptyView;

	/**
	 * Only the callbacks that can change the item count are overridden; an item change or move
	 * leaves it as it is.
	 */
	public final AdapterDataObserver observer = new AdapterDataObserver() {
		@Override
		public void onChanged() {
			updateEmptyView();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmptyView();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmptyView();
		}
	};

	public PCPE_CLASS_ERV(Context context) {
		super(context);
	}

	public PCPE_CLASS_ERV(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PCPE_CLASS_ERV(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void updateEmptyView() {
		// Visibility is left untouched until both the empty view and an adapter are set.
		if (emptyView != null && getAdapter() != null) {
			boolean empty = getAdapter().getItemCount() == 0;
			emptyView.setVisibility(empty ? VISIBLE : GONE);
			// The list hides itself when empty, so only the empty view takes its place.
			setVisibility(empty ? GONE : VISIBLE);
		}
	}

	@Override
	public void setAdapter(Adapter adapter) {
		Adapter old = getAdapter();
		if (old != null) {
			// The old adapter is unregistered first, so its later changes no longer toggle
			// visibility.
			old.unregisterAdapterDataObserver(observer);
		}
		super.setAdapter(adapter);
		if (adapter != null) {
			adapter.registerAdapterDataObserver(observer);
		}
		updateEmptyView();
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		updateEmptyView();
	}
}
