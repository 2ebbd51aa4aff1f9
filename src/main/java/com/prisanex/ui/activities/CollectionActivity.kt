/*
 * Reads the collection and its name from the intent, titles the toolbar with them, and on a fresh
 * start puts a wallpapers fragment into the container. It then observes the shared view model's
 * collections and asks the model to load. The fragment is lazy, so it is looked up or built only
 * after the layout is set. After a recreate, the fragment manager has already restored it.
 */
package com.prisanex.ui.activities

import android.os.Bundle
import app.ui.callbacks.SwitchLambda
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Collection
import com.prisanex.ui.activities.base.BaseFavoritesConnectedActivity
import com.prisanex.ui.fragments.WallpapersFragment
import ui.wallpaper.ObserverCallback

/**
 * One collection's wallpapers (extras "collection" and "collection_name"); the list follows the
 * cached collections (SwitchLambda kind 11).
 */
class CollectionActivity : BaseFavoritesConnectedActivity() {

    var collection: Collection? = null
    var collectionName: String? = null

    /**
     * Reuses the fragment the fragment manager already holds in the container and builds a new one
     * only when there is none. Being lazy, the lookup first runs in onCreate, after
     * setContentView.
     */
    val wallpapersFragment = lazy {
        supportFragmentManager.findFragmentById(R.id.fragments_container) as WallpapersFragment?
            ?: WallpapersFragment.create(favoritesMode = false, observesData = false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collection = intent.getSerializableExtra("collection") as Collection?
        collectionName = intent.getStringExtra("collection_name")
        setContentView(R.layout.activity_fragments)
        val toolbar = requireViewById<MaterialToolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The collection's display name wins. The collection_name extra is used only when there is
        // no collection or it has no display name.
        supportActionBar?.title = collection?.displayName ?: collectionName
        toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
        // Only on a fresh start, because a replace after a recreate would throw away the restored
        // fragment. commitNow attaches the fragment at once, before the observer below is
        // registered.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragments_container, wallpapersFragment.value)
                .commitNow()
        }
        // Registered on every create, recreates included. With this activity as owner, the
        // observation ends when the activity is destroyed.
        wallpapersViewModel.collections.observe(this, ObserverCallback(1, SwitchLambda(this, 11)))
        wallpapersViewModel.loadData(false)
    }

    /** Back from the viewer: the favourites may have changed there. */
    override fun onRestart() {
        super.onRestart()
        wallpapersViewModel.loadData(false)
    }
}
