/*
 * Switches among three views (the list itself, a loading view and an empty view) so that only the
 * chosen one is visible. The state is derived from the adapter's item count and the loading flag.
 * It is recomputed whenever the adapter is replaced or setLoading is called.
 */
package com.prisanex.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ui.recycler.ChangeObserver
import ui.recycler.DisplayMode
import ui.recycler.ModeSwitchMap
import ui.recycler.RecyclerRefreshTask

/**
 * A RecyclerView that shows its loading view while loading with no items, its empty view when
 * done with none, and itself otherwise; any change of its adapter's data updates the state
 * (ChangeObserver).
 */
class StatefulRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var emptyView: View? = null
    var loadingView: View? = null

    var state = DisplayMode.LOADING
        private set

    /**
     * Starts true, so a new list shows the loading view until setLoading(false) is called.
     */
    private var loading = true

    private val changeObserver by lazy { RecyclerRefreshTask(this, 0).invoke() as ChangeObserver }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering from the old adapter first stops it from changing this view's state after
        // it has been replaced.
        this.adapter?.unregisterAdapterDataObserver(changeObserver)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(changeObserver)
        updateState()
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
        updateState()
    }

    fun updateState() {
        val count = adapter?.itemCount ?: 0
        // Items take precedence over the loading flag: with 3 items and loading still true, the
        // state is NORMAL.
        state = when {
            count > 0 -> DisplayMode.NORMAL
            loading -> DisplayMode.LOADING
            else -> DisplayMode.EMPTY
        }
        when (ModeSwitchMap.`$SwitchMap$ui$recycler$DisplayMode`[state.ordinal]) {
            1 -> show(loadingView)
            2 -> show(this)
            else -> show(emptyView)
        }
    }

    private fun show(view: View?) {
        // Every view is set: the match becomes visible and the others are hidden. If the chosen
        // view is null, nothing ends up visible.
        visibility = if (view === this) View.VISIBLE else View.GONE
        loadingView?.visibility = if (view === loadingView) View.VISIBLE else View.GONE
        emptyView?.visibility = if (view === emptyView) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmField
        val stable = 0
    }
}
