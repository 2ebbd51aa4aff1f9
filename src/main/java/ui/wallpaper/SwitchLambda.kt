/*
 * Bundles five unrelated actions in one function class, where kind picks the action and p1 and p2
 * are the captured values, read by cast. The actions are: forwarding a single-live-event value,
 * inserting a wallpaper list through a DAO on a connection, setting a viewer's favourite state,
 * giving a permission snackbar an OK action, and filling a language dialog. Kinds 0 to 3 return
 * Unit, and the last kind returns whatever setPositiveAction returns.
 */
package ui.wallpaper

import androidx.lifecycle.Observer
import androidx.sqlite.SQLiteConnection
import app.jobs.ReadableLocale
import choice.SingleChoiceClickListener
import choice.SingleChoiceHolder
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import com.lvxingetch.wallhome.R
import com.belvinex.shared.livedata.SingleLiveEvent
import com.prisanex.data.models.Wallpaper
import com.prisanex.ui.activities.ViewerActivity
import com.prisanex.ui.activities.base.BasePermissionsRequestActivity
import java.util.Locale
import com.fondesa.kpermissions.request.PermissionRequest
import permissions.SnackbarActionListener
import util.setDialogTitle
import util.setPositiveAction
import wallpaper.dao.WallpaperDaoImpl

@Suppress("UNCHECKED_CAST")
class SwitchLambda(@JvmField val kind: Int, @JvmField val p1: Any?, @JvmField val p2: Any?) : (Any?) -> Any? {
	override fun invoke(arg: Any?): Any? = when(kind) {
		0 -> {
			// compareAndSet clears the pending flag atomically, so the observer gets the value
			// only when the flag was set, and only once for each time it is set.
			if((this.p1 as SingleLiveEvent<*>).pending.compareAndSet(true, false)) (this.p2 as Observer<Any?>).onChanged(arg)
			Unit
		}
		
		1 -> (arg as SQLiteConnection).let { connection ->
			val list: List<Wallpaper> = this.p2 as List<Wallpaper>
			(this.p1 as WallpaperDaoImpl).insertionAdapter.insert(connection, list)
			Unit
		}
		
		2 -> {
			// The wallpaper counts as a favourite when any list item has the same url, so an empty
			// list gives false.
			val wallpaper = this.p2 as Wallpaper
			(arg as List<Wallpaper>).any { it.url == wallpaper.url }.let { isFavorite: Boolean ->
				(this.p1 as ViewerActivity).setFavoriteState(isFavorite)
			}
			Unit
		}
		
		3 -> {
			val snackbar = arg as Snackbar
			val activity = this.p2 as BasePermissionsRequestActivity
			snackbar.setAction(android.R.string.ok, SnackbarActionListener(this.p1 as PermissionRequest, activity, snackbar, 0))
			Unit
		}
		
		else -> {
			val builder = arg as MaterialAlertDialogBuilder
			builder.setDialogTitle(R.string.app_language)
			val state: List<ReadableLocale> = this.p1 as List<ReadableLocale>
			val names = state.map(ReadableLocale::name)
			val locale = this.p2 as Locale?
			val checkedItem : Int = state.indexOfFirst { it.tag == locale?.toLanguageTag() }
			SingleChoiceHolder(1).let { holder : SingleChoiceHolder ->
				names.toTypedArray<CharSequence>().let { items : Array<CharSequence> ->
					builder.setSingleChoiceItems(items, checkedItem, SingleChoiceClickListener(holder, 1))
				}
			}
			// The positive action receives the same locale list that the items were built from, so
			// a chosen index maps back to its ReadableLocale.
			builder.setPositiveAction(app.ui.callbacks.SwitchLambda(state, 14))
		}
	}
}
