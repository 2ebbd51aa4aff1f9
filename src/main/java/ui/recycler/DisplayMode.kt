package ui.recycler

/**
 * What a StatefulRecyclerView shows: its empty view, its items, or its loading view.
 */
enum class DisplayMode {
    EMPTY,
    NORMAL,
    LOADING
}
