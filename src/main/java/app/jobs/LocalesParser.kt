package app.jobs

import android.content.res.XmlResourceParser
import app.ui.callbacks.SwitchLambda

/**
 * Reads the locales of a locales_config document into the list (SwitchLambda kind 4).
 */
fun XmlResourceParser.readLocales(locales: MutableList<ReadableLocale>) {
    // Fills the list passed in; the function itself returns nothing.
    SwitchLambda(locales, 4).invoke(this)
}
