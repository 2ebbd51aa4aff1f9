package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Forwards every adapter change notification to one refresh task.
 */
public final class ChangeObserver extends RecyclerView.AdapterDataObserver {
    /**
     * May be null; notifications then reach only the base class.
     */
    public final RecyclerRefreshTask callback;

    public ChangeObserver(RecyclerRefreshTask recyclerRefreshTask) {
        this.callback = recyclerRefreshTask;
    }

    @Override
    public final void onChanged() {
        // The base handler runs before the refresh, so updateState sees the change already
        // applied.
        super.onChanged();
        RecyclerRefreshTask recyclerRefreshTask = this.callback;
        if (recyclerRefreshTask != null) {
            recyclerRefreshTask.invoke();
        }
    }

    /**
     * Range changes, inserts, moves, removals and payload changes all trigger the same refresh,
     * whatever the range.
     */
    @Override
    public final void onItemRangeChanged(int i, int i2) {
        super.onItemRangeChanged(i, i2);
        RecyclerRefreshTask recyclerRefreshTask = this.callback;
        if (recyclerRefreshTask != null) {
            recyclerRefreshTask.invoke();
        }
    }

    @Override
    public final void onItemRangeInserted(int i, int i2) {
        super.onItemRangeInserted(i, i2);
        RecyclerRefreshTask recyclerRefreshTask = this.callback;
        if (recyclerRefreshTask != null) {
            recyclerRefreshTask.invoke();
        }
    }

    @Override
    public final void onItemRangeMoved(int i, int i2, int i3) {
        super.onItemRangeMoved(i, i2, i3);
        RecyclerRefreshTask recyclerRefreshTask = this.callback;
        if (recyclerRefreshTask != null) {
            recyclerRefreshTask.invoke();
        }
    }

    @Override
    public final void onItemRangeRemoved(int i, int i2) {
        super.onItemRangeRemoved(i, i2);
        RecyclerRefreshTask recyclerRefreshTask = this.callback;
        if (recyclerRefreshTask != null) {
            recyclerRefreshTask.invoke();
        }
    }

    @Override
    public final void onItemRangeChanged(int i, int i2, Object obj) {
        super.onItemRangeChanged(i, i2, obj);
        RecyclerRefreshTask recyclerRefreshTask = this.callback;
        if (recyclerRefreshTask != null) {
            recyclerRefreshTask.invoke();
        }
    }
}
