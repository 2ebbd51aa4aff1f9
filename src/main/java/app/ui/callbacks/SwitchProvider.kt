/*
 * A zero-argument callback that switches on an integer kind to build one app object from target,
 * or to fire one side effect on it. The objects include layout bindings, a details fragment,
 * adapters, a preference helper, a WorkManager and a lifecycle registry. The result type varies by
 * kind, so callers must cast it back themselves, and the side-effect kinds return Unit. Nothing is
 * cached, so each invoke builds a fresh object or repeats the effect. Several branches pass target
 * on to other callback objects that take an integer selector, so work continues outside this
 * switch.
 */
package app.ui.callbacks

import android.content.Context
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LifecycleRegistry
import androidx.viewbinding.ViewBindings
import androidx.work.WorkManager
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.lvxingetch.wallhome.R
import com.belvinex.share.databinding.BelvinexActivityStoreBinding
import com.belvinex.share.databinding.BelvinexActivityWebviewBinding
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.ui.webview.WebViewActivity
import com.prisanex.data.viewmodels.WallpapersDataViewModel
import com.prisanex.databinding.ActivityAboutBinding
import com.prisanex.muzei.WallpaperArtWorker
import com.prisanex.ui.activities.AboutActivity
import com.prisanex.ui.activities.SettingsActivity
import com.prisanex.ui.activities.ViewerActivity
import com.prisanex.ui.activities.base.BaseFavoritesConnectedActivity
import com.prisanex.ui.activities.base.BaseWallpaperFetcherActivity
import com.prisanex.ui.adapters.CollectionsAdapter
import com.prisanex.ui.adapters.WallpaperDetailsAdapter
import com.prisanex.ui.adapters.WallpapersAdapter
import com.prisanex.ui.fragments.CollectionsFragment
import com.prisanex.ui.fragments.SettingsFragment
import com.prisanex.ui.fragments.WallpapersFragment
import com.prisanex.ui.fragments.base.BaseWallpaperFragment
import com.prisanex.ui.fragments.viewer.DetailsFragment
import handlers.MainHandler
import listeners.SettingsFragmentAction
import listeners.WallpaperClickListener
import res.ResourceUtils
import prefs.PreferenceHelper
import tasks.WallpaperFragmentTask

/** Zero-argument callback whose result is selected by [kind] and computed from [target]. */
class SwitchProvider(@JvmField val target: Any, @JvmField val kind: Int) : () -> Any? {
    /**
     * The kind picks one branch, and target must be of the type that branch casts it to, or a
     * ClassCastException is thrown. A kind with no branch here throws IllegalArgumentException.
     */
    override fun invoke(): Any? {
        // Each branch is the value of the when. Branches 1 and 15 instead return straight out of
        // invoke on success and throw otherwise.
        return when (kind) {
            0 -> {
                // The layout is inflated with no parent and is not attached, and a null result is
                // reported as rootView.
                val view = (target as StoreActivity).layoutInflater
                    .inflate(R.layout.belvinex_activity_store, null, false)
                    ?: throw NullPointerException("rootView")
                // The cast requires the layout's root to be a FrameLayout, or it throws
                // ClassCastException.
                BelvinexActivityStoreBinding(view as FrameLayout)
            }
            1 -> {
                val view = (target as WebViewActivity).layoutInflater
                    .inflate(R.layout.belvinex_activity_webview, null, false)
                // id records which child was last looked up, so the final exception names the
                // absent one. It advances to web_view only after the progress bar is found.
                var id = R.id.progressbar
                val progressbar = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.progressbar)
                if (progressbar != null) {
                    id = R.id.web_view
                    val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
                    if (webView != null) {
                        // On success this returns from invoke directly, skipping the throw below.
                        return BelvinexActivityWebviewBinding(view as ConstraintLayout, progressbar, webView)
                    }
                }
                // Reached only when a lookup failed. For example, a layout with a progress bar but
                // no web_view reports web_view's resource name.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            3 -> {
                (target as WallpapersDataViewModel).onLoaded?.invoke()
                Unit
            }
            // Each call creates a new LifecycleRegistry with the worker as its owner, starting in
            // the INITIALIZED state.
            4 -> LifecycleRegistry(target as WallpaperArtWorker)
            // The package name gets the .muzei suffix, so a package com.example gives
            // com.example.muzei.
            5 -> (target as Context).packageName + ".muzei"
            15 -> {
                val view = (target as AboutActivity).layoutInflater
                    .inflate(R.layout.activity_about, null, false)
                // Tracks the view currently looked up, for the error message
                var id = R.id.app_name
                // The labeled run lets any failed lookup jump out with return@bind to the throw
                // below while id still names that view. All fourteen children are checked, but
                // only five are kept in the binding.
                run bind@{
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.app_name) == null) return@bind
                    id = R.id.app_version
                    val appVersion = ViewBindings.findChildViewById<TextView>(view, R.id.app_version) ?: return@bind
                    id = R.id.company_name
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.company_name) == null) return@bind
                    id = R.id.contact_email
                    if (ViewBindings.findChildViewById<TextView>(view, R.id.contact_email) == null) return@bind
                    id = R.id.icon1
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon1) == null) return@bind
                    id = R.id.icon2
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon2) == null) return@bind
                    id = R.id.icon3
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon3) == null) return@bind
                    id = R.id.icon4
                    if (ViewBindings.findChildViewById<ImageView>(view, R.id.icon4) == null) return@bind
                    id = R.id.icp
                    val icp = ViewBindings.findChildViewById<TextView>(view, R.id.icp) ?: return@bind
                    id = R.id.logo
                    if (ViewBindings.findChildViewById<ShapeableImageView>(view, R.id.logo) == null) return@bind
                    id = R.id.privacy_policy
                    val privacyPolicy =
                        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.privacy_policy) ?: return@bind
                    id = R.id.send_email
                    val sendEmail = ViewBindings.findChildViewById<MaterialCardView>(view, R.id.send_email) ?: return@bind
                    id = R.id.toolbar
                    if (ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar) == null) return@bind
                    id = R.id.user_agreement
                    val userAgreement =
                        ViewBindings.findChildViewById<MaterialCardView>(view, R.id.user_agreement) ?: return@bind
                    // Reached only when every lookup succeeded, and the root must be a
                    // CoordinatorLayout or the cast throws.
                    return ActivityAboutBinding(
                        view as CoordinatorLayout, appVersion, icp, privacyPolicy, sendEmail, userAgreement
                    )
                }
                // id holds the view whose lookup failed; for example, an absent logo reports
                // logo's resource name.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            // A new helper is built on each call, using the settings activity.
            16 -> PreferenceHelper(target as SettingsActivity)
            17 -> {
                val showPalette = ResourceUtils.getBoolean(
                    target as ViewerActivity, R.bool.show_wallpaper_palette_details, true
                )
                val fragment = DetailsFragment()
                // The wallpaper is cleared on both the fragment and its details adapter, the
                // adapter is refreshed, and null is loaded, so the fragment starts with no
                // wallpaper.
                fragment.wallpaper = null
                val adapterLazy = fragment.detailsAdapter
                (adapterLazy.value as WallpaperDetailsAdapter).wallpaper = null
                (adapterLazy.value as WallpaperDetailsAdapter).notifyDataSetChanged()
                fragment.loadWallpaper(null)
                // The palette flag comes from a boolean resource read through the viewer activity.
                fragment.showPaletteDetails = showPalette
                fragment
            }
            // getInstance takes the activity as its Context and returns the app-wide WorkManager.
            18 -> WorkManager.getInstance(target as BaseWallpaperFetcherActivity)
            // The adapter receives a callback bound to the same fragment with selector 13.
            21 -> CollectionsAdapter(SwitchLambda(target as CollectionsFragment, 13))
            22 -> {
                val fragment = target as SettingsFragment
                // runAction receives an action bound to this same fragment, and the branch yields
                // Unit.
                fragment.runAction(SettingsFragmentAction(fragment, 0))
                Unit
            }
            23 -> {
                val fragment = target as WallpapersFragment
                // Favorites are enabled only when the host activity is a
                // BaseFavoritesConnectedActivity; a detached fragment's null activity gives false.
                val favoritesConnected = fragment.activity is BaseFavoritesConnectedActivity
                val adapter = WallpapersAdapter(favoritesConnected, fragment.favoritesMode)
                // Both click handlers wrap the same fragment and differ only by selector: 0 for
                // wallpaper clicks and 1 for favorite clicks.
                adapter.onWallpaperClick = WallpaperClickListener(fragment, 0)
                adapter.onFavoriteClick = WallpaperClickListener(fragment, 1)
                adapter
            }
            25 -> {
                // The task is handed to post, and the branch returns Unit without waiting for it
                // to run.
                MainHandler().post(WallpaperFragmentTask(target as BaseWallpaperFragment, 0))
                Unit
            }
            26 -> {
                val fragment = target as DetailsFragment
                // A new adapter is built on each call from the fragment's current wallpaper and
                // palette flag.
                WallpaperDetailsAdapter(fragment.wallpaper, fragment.showPaletteDetails)
            }
            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
