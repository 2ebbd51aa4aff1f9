/*
 * Builds the main frame in onCreate: the toolbar as action bar, the bottom navigation with its
 * listeners, and a back callback. selectedItemId holds the shown tab. It is saved in
 * onSaveInstanceState and read back on a recreate, where only the id is restored because the
 * fragment manager brings back the fragment itself. selectNavigationItem swaps the tab's fragment,
 * and the options menu opens the store, settings or about screen.
 */
package com.prisanex.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import app.wallpaper.support.UiEventListener
import com.belvinex.shared.subscribe.StoreActivity
import com.google.android.material.appbar.MaterialToolbar
import com.lvxingetch.wallhome.R
import com.prisanex.ui.activities.base.BaseFavoritesConnectedActivity
import com.prisanex.ui.fragments.CollectionsFragment
import com.prisanex.ui.fragments.WallpapersFragment
import com.prisanex.ui.widgets.WallpaperBottomNavigationView

/**
 * The main screen's frame: a toolbar with the options menu and a bottom navigation over the
 * wallpapers, collections and favourites tabs. Back returns to the default tab first.
 */
abstract class WallpaperActivity : BaseFavoritesConnectedActivity() {

    /**
     * The tab shown on a fresh start and the one back returns to.
     */
    val defaultItemId = R.id.nav_wallpapers

    var selectedItemId = defaultItemId
        private set

    /**
     * Starts disabled, and onCreate enables it when the starting tab is not the default. While it
     * is enabled, back switches to the default tab instead of leaving the screen.
     */
    val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            bottomNavigation.selectedItemId = defaultItemId
        }
    }

    lateinit var bottomNavigation: WallpaperBottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragments_bottom_navigation)
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.toolbar))
        bottomNavigation = requireViewById(R.id.bottom_navigation)
        bottomNavigation.setOnItemSelectedListener(UiEventListener(this, 0))
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigation, UiEventListener(bottomNavigation, 0))
        onBackPressedDispatcher.addCallback(this, backCallback)
        // Example: recreated while on favourites, the bundle gives nav_favorites. On a fresh start
        // there is no bundle, so nav_wallpapers is used.
        val itemId = savedInstanceState?.getInt(KEY_SELECTED_ITEM) ?: defaultItemId
        // Only a fresh start builds a fragment. On a recreate, setting the id keeps it in step
        // with the restored fragment without a second replace.
        if (savedInstanceState == null) selectNavigationItem(itemId) else selectedItemId = itemId
        bottomNavigation.selectMenuItem(itemId)
        // Example: restored on nav_collections, the callback is enabled, so the first back press
        // goes to the wallpapers tab.
        backCallback.isEnabled = selectedItemId != defaultItemId
        wallpapersViewModel.loadData(true)
    }

    /** Back from another screen (the viewer, a collection): the favourites may have changed there. */
    override fun onRestart() {
        super.onRestart()
        wallpapersViewModel.loadData(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_SELECTED_ITEM, selectedItemId)
    }

    /** Shows the tab of the navigation item; false for an item that is no tab. */
    fun selectNavigationItem(itemId: Int): Boolean {
        // Any other id returns false before any transaction or change of selectedItemId, so the
        // shown tab stays as it was.
        val fragment: Fragment = when (itemId) {
            R.id.nav_wallpapers -> WallpapersFragment.create(false)
            R.id.nav_collections -> CollectionsFragment()
            R.id.nav_favorites -> WallpapersFragment.create(true)
            else -> return false
        }
        // Each call builds a new fragment, so reselecting a tab starts it afresh. commit applies
        // the replace later, on the main thread.
        supportFragmentManager.beginTransaction().replace(R.id.fragments_container, fragment).commit()
        // Recorded with the replace, so onSaveInstanceState stores the tab now shown.
        selectedItemId = itemId
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each known item maps to the screen it opens. Other ids are left to the superclass, and
        // only a known item returns true here.
        val target = when (item.itemId) {
            R.id.action_vip -> StoreActivity::class.java
            R.id.action_settings -> SettingsActivity::class.java
            R.id.action_about -> AboutActivity::class.java
            else -> return super.onOptionsItemSelected(item)
        }
        startActivity(Intent(this, target))
        return true
    }

    private companion object {
        /**
         * Bundle key for the tab id, written in onSaveInstanceState and read in onCreate.
         */
        const val KEY_SELECTED_ITEM = "selected_item"
    }
}
