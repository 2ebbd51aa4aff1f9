/*
 * A checkbox whose clicks can be blocked: while canCheck is false, performClick skips toggling,
 * calls onDisabledClickListener instead, and still reports the click as handled.
 */
package com.prisanex.ui.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

class FavoriteCheckbox(context: Context, attr: AttributeSet?) :
    AppCompatCheckBox(context, attr, 0) {

    internal var onDisabledClickListener: (() -> Unit)? = {}

    internal var canCheck = true

    override fun performClick(): Boolean {
        if (canCheck) return super.performClick()
        onDisabledClickListener?.invoke()
        return true
    }
}
