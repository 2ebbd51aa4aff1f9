/*
 * A bottom navigation view adding selectMenuItem, which checks the menu item with the given id; an
 * unknown id does nothing and any exception is swallowed.
 */
package com.prisanex.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.IdRes
import com.google.android.material.bottomnavigation.BottomNavigationView

class WallpaperBottomNavigationView(context: Context, attrs: AttributeSet?) :
    BottomNavigationView(context, attrs, 0) {

    fun selectMenuItem(@IdRes id: Int) {
        try {
            menu.findItem(id)?.isChecked = true
        } catch (e: Exception) {
            // Selection is best-effort; failures are ignored
        }
    }
}
