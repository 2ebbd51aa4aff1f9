/*
 * Routes UI and SDK callbacks to one target object. Each callback casts target to the type it
 * expects, so an instance must be registered only for the callback that matches its target. Insets
 * pad a bottom navigation view, a palette colours the viewer, an OAID starts ad jobs on the splash
 * screen's view model, and a navigation selection updates back handling. Preference events call
 * target as a function, and a swipe refresh reloads a fragment's data.
 */
package app.wallpaper.support

import android.view.MenuItem
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.viewModelScope
import androidx.palette.graphics.Palette
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.navigation.NavigationBarView
import com.lvxingetch.wallhome.R
import com.umeng.commonsdk.listener.OnGetOaidListener
import com.prisanex.splash.SplashActivity
import com.prisanex.ui.activities.ViewerActivity
import com.prisanex.ui.activities.WallpaperActivity
import com.prisanex.ui.fragments.base.BaseWallpaperFragment
import com.prisanex.ui.fragments.viewer.DetailsFragment
import com.prisanex.ui.widgets.WallpaperBottomNavigationView
import ads.ObserveAdsJob
import ads.SaveValueJob
import app.ui.callbacks.CallbackRunnable
import kotlinx.coroutines.launch
import handlers.MainHandler
import recovery.RefreshErrorRunnable
import utils.PackageUtilsKt
import views.ViewInsets

// Shared listener: `target` is the object each callback works on; `kind` is 0 for each of the app's listeners
class UiEventListener(
    private val target: Any,
    private val kind: Int
) :
    Preference.OnPreferenceClickListener,
    Preference.OnPreferenceChangeListener,
    OnGetOaidListener,
    OnApplyWindowInsetsListener,
    Palette.PaletteAsyncListener,
    NavigationBarView.OnItemSelectedListener,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Passes the system bottom inset and 8 to ViewInsets, then returns the insets unchanged so
        // they are not consumed.
        ViewInsets.applyBottomInset(target as WallpaperBottomNavigationView, insets.getSystemWindowInsetBottom(), 8)
        return insets
    }

    override fun onGenerated(palette: Palette?) {
        // A null palette, or one with no swatches, gives a null swatch; otherwise the first entry
        // of the sorted list is used.
        val swatch = if (palette != null) collectSwatches(palette).firstOrNull() else null

        // With no swatch the colour is 0, which as an ARGB int is fully transparent.
        val color = swatch?.rgb ?: 0

        val activity = target as ViewerActivity

        val root = activity.findViewById<View>(R.id.activity_root_view)

        // findViewById can return null, so the background is set only when the root view is found.
        root?.setBackgroundColor(color)

        val fragment = activity.detailsFragmentLazy.value as DetailsFragment

        // The fragment receives the palette even when it is null.
        fragment.applyPalette(palette)
    }

    override fun onGetOaid(oaid: String?) {
        val splash = target as SplashActivity
        val adViewModel = splash.adViewModel
        // The OAID is saved only when it is present, but ad observation starts in either case;
        // both jobs run in viewModelScope and are cancelled when the view model is cleared.
        if (oaid != null) {
            adViewModel.viewModelScope.launch { SaveValueJob(adViewModel, oaid).run() }
        }
        adViewModel.viewModelScope.launch { ObserveAdsJob(adViewModel).run() }
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = target as WallpaperActivity
        val handled = activity.selectNavigationItem(item.itemId)
        // Back handling is enabled only when the selection was handled and the selected item
        // differs from the default, so returning to the default item disables it.
        activity.backCallback.isEnabled = handled && activity.selectedItemId != activity.defaultItemId
        return handled
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        // Non-Boolean values are compared with the text "true".
        val result = (newValue as? Boolean) ?: (newValue.toString() == "true")
        (target as (Boolean) -> Unit).invoke(result)
        // Returning true lets the preference keep the new value.
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        (target as () -> Unit).invoke()
        // Returning true marks the click as handled.
        return true
    }

    override fun onRefresh() {
        val fragment = target as BaseWallpaperFragment
        // The loading indicators are turned on before the reload, and the ?. calls skip any view
        // that is null.
        fragment.swipeRefreshLayout?.isRefreshing = true
        fragment.recyclerView?.setLoading(true)
        try {
            fragment.refreshData()
            // CallbackRunnable with the fragment and 25 runs 500 ms after refreshData returns
            // without error.
            PackageUtilsKt.runDelayed(500L, CallbackRunnable(fragment, 25))
        } catch (ignored: Exception) {
            // An exception from the refresh or from scheduling is not rethrown; instead
            // RefreshErrorRunnable is posted through a new MainHandler.
            MainHandler().post(RefreshErrorRunnable(fragment, 0))
        }
    }

}
