/*
 * One task type does two jobs chosen by kind. Kind 0 builds a ChangeObserver wrapping a kind-1
 * task for the same view without touching the view. Any other kind, for example 1 or 7, calls
 * updateState and returns Unit.
 */
package ui.recycler;

import com.prisanex.ui.widgets.StatefulRecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RecyclerRefreshTask implements Function0<Object> {
    public final int kind;
    public final StatefulRecyclerView recyclerView;

    public RecyclerRefreshTask(StatefulRecyclerView statefulRecyclerView, int kind) {
        this.kind = kind;
        this.recyclerView = statefulRecyclerView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        StatefulRecyclerView recyclerView = this.recyclerView;
        switch (kind) {
            case 0:
                return new ChangeObserver(new RecyclerRefreshTask(recyclerView, 1));
            default:
                recyclerView.updateState();
                return Unit.INSTANCE;
        }
    }
}
