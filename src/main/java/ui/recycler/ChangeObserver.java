/*
 * Turns every RecyclerView adapter change notification, including range changes with a payload,
 * into one call of a refresh task. Each override runs the base behaviour first and then invokes
 * the task, skipping it when null. When built by RecyclerRefreshTask with kind 0, the task has
 * kind 1, so any insert, remove, move or change ends in updateState on the same view.
 */
package ui.recycler;

import androidx.recyclerview.widget.RecyclerView;

public final class ChangeObserver extends RecyclerView.AdapterDataObserver {
    public final RecyclerRefreshTask callback;

    public ChangeObserver(RecyclerRefreshTask recyclerRefreshTask) {
        this.callback = recyclerRefreshTask;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        // A null task makes the observer pass notifications through with no refresh.
        if (this.callback != null) {
            this.callback.invoke();
        }
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        if (this.callback != null) {
            this.callback.invoke();
        }
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        if (this.callback != null) {
            this.callback.invoke();
        }
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        if (this.callback != null) {
            this.callback.invoke();
        }
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        if (this.callback != null) {
            this.callback.invoke();
        }
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        if (this.callback != null) {
            this.callback.invoke();
        }
    }
}
