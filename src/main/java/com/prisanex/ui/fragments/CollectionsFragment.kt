/*
 * Shows the collections as one vertical list, filled from the activity-shared view model's
 * collections. Each emitted list replaces the adapter's data and ends the loading state. The
 * adapter is built lazily on first access, so the base class's view setup, which reads
 * listAdapter, creates it.
 */
package com.prisanex.ui.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.callbacks.SwitchProvider
import com.prisanex.ui.adapters.CollectionsAdapter
import com.prisanex.ui.fragments.base.BaseWallpaperFragment

/**
 * The collections tab; a click opens the collection in CollectionActivity (SwitchLambda kind 13).
 */
class CollectionsFragment : BaseWallpaperFragment() {

    var collectionLauncher: ActivityResultLauncher<Intent>? = null

    val collectionsAdapter by lazy { SwitchProvider(this, 21).invoke() as CollectionsAdapter }

    override val listAdapter: RecyclerView.Adapter<*>
        get() = collectionsAdapter

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(requireContext())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because an activity-result launcher has to be registered before
        // the fragment is started; the result callback does nothing.
        collectionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wallpapersViewModel.collections.observe(viewLifecycleOwner) {
            collectionsAdapter.collections = it
            // Clearing the loading flag lets the list show either the collections or, for an empty
            // list, the empty view.
            recyclerView?.setLoading(false)
        }
    }
}
