/*
 * Turns a single-argument callback into one of several unrelated actions, chosen by the integer
 * kind fixed at construction. captured holds what that action needs, and arg supplies the input
 * for each call. Each branch casts captured and arg to the types it expects, so a mismatched pair
 * fails with a ClassCastException instead of being skipped. The branches cover popping the back
 * stack, showing one-shot messages and progress dialogs, running a stored block, reading and
 * applying app locales, loading a collection's wallpapers, opening a collection screen and
 * deriving palette colours from an image. Most branches return Unit. Kind 2 returns the block's
 * result, and a kind with no case here throws IllegalArgumentException.
 */
package app.ui.callbacks

import ads.BackStackResult
import event.MessageEvent
import app.ui.dialog.ProgressDialogHolder
import palette.PaletteColorPicker
import palette.PaletteFallbackFilter
import palette.PaletteRegionFilter
import palette.PaletteRegionState
import com.lvxingetch.wallhome.R
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.ui.dialog.ProgressBottomDialog
import com.prisanex.data.models.Collection
import com.prisanex.ui.activities.CollectionActivity
import com.prisanex.ui.fragments.CollectionsFragment
import com.prisanex.ui.fragments.WallpapersFragment
import com.prisanex.ui.fragments.base.BaseWallpaperFragment
import com.prisanex.ui.viewholders.PaletteGeneratorViewHolder
import colors.ColorHelpers
import app.jobs.ReadableLocale
import android.content.DialogInterface
import android.content.Intent
import android.content.res.XmlResourceParser
import android.graphics.Color
import android.graphics.drawable.Drawable
import org.xmlpull.v1.XmlPullParser
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.toBitmap
import androidx.core.os.LocaleListCompat
import androidx.palette.graphics.Palette
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.math.roundToInt

// Single-argument callback whose behaviour is selected by [kind] and works on [captured].
class SwitchLambda(val captured: Any?, val kind: Int) : (Any?) -> Any? {

    /**
     * Wraps a plain no-argument block as kind 2, so an invocation ignores its argument and returns
     * the block's own result.
     */
    constructor(block: () -> Any?) : this(block, 2)

    /**
     * Dispatches on kind. The type the argument must have depends on the branch, so callers must
     * pair each kind with the matching argument.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The result may be null. Only a non-null result with shouldPop set pops the
                // captured fragment's parent back stack; null or false leaves navigation
                // unchanged.
                val backStackResult = arg as BackStackResult?
                if (backStackResult != null && backStackResult.shouldPop) {
                    (captured as RestoreFragment).parentFragmentManager.popBackStack()
                }
                return Unit
            }

            1 -> {
                // An event is consumed at most once. The first call marks it handled and takes its
                // content, and later calls with the same event get null and show nothing.
                val event = arg as MessageEvent?
                if (event != null) {
                    val message = if (event.hasBeenHandled) {
                        null
                    } else {
                        event.hasBeenHandled = true
                        event.content
                    }
                    if (message != null) {
                        // captured must be the hosting activity, which supplies the context, the
                        // content view for snackbars and the resources for the loading string.
                        val activity = captured as BaseActivity
                        val text = message.text
                        // Message types are handled by their ordinal position.
                        when (message.type.ordinal) {
                            // Types 0 and 2 show the message's text resource, while types 1 and 3
                            // show the message text; type 3 throws if the text is null.
                            0 -> Toast.makeText(activity, message.resId, Toast.LENGTH_LONG).show()
                            1 -> Toast.makeText(activity, text, Toast.LENGTH_LONG).show()
                            2 -> Snackbar.make(
                                activity.window.decorView.requireViewById<View>(android.R.id.content),
                                message.resId, Snackbar.LENGTH_SHORT
                            ).show()
                            3 -> {
                                val view = activity.window.decorView.requireViewById<View>(android.R.id.content)
                                Snackbar.make(view, text!!, Snackbar.LENGTH_SHORT).show()
                            }
                            4 -> {
                                // Type 4 replaces the held progress dialog with a fresh one
                                // showing the loading string. The holder comes from a shared
                                // reference and may be absent, and then nothing is shown.
                                val holder = ProgressDialogHolder.reference.current()
                                if (holder != null) {
                                    val loading = activity.resources.getString(R.string.belvinex_loading)
                                    // Errors while creating or showing the dialog are printed and
                                    // swallowed, so a failure here does not reach the caller.
                                    try {
                                        val current = holder.dialog
                                        // A dialog that is still showing is dismissed and cleared
                                        // first, so the new one is not stacked over it.
                                        if (current != null && current.isShowing) {
                                            holder.dialog!!.dismiss()
                                            holder.dialog = null
                                        }
                                        val dialog = ProgressBottomDialog(activity)
                                        holder.dialog = dialog
                                        dialog.binding.text.text = loading
                                        holder.dialog!!.show()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                            5 -> {
                                val holder = ProgressDialogHolder.reference.current()
                                if (holder != null) {
                                    // Type 5 posts the dismissal to the main dispatcher in a new
                                    // scope, so the dialog is closed and cleared on the main
                                    // thread.
                                    CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
                                        holder.dialog?.dismiss()
                                        holder.dialog = null
                                    }
                                }
                            }
                            // Types 6 and 7 are accepted but show nothing.
                            6, 7 -> {
                            }
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return Unit
            }

            2 -> {
                // captured must be a no-argument function. Anything else fails the cast.
                return (captured as () -> Any?).invoke()
            }

            4 -> {
                // Entries are appended to the captured list, not replacing it, so running this
                // twice over the same document adds each locale twice.
                val locales = captured as ArrayList<ReadableLocale>
                val parser = arg as XmlResourceParser
                var eventType: Int? = parser.eventType
                // The end of the document ends the loop. A null event type, set when next() fails,
                // does not end it, so the loop keeps calling next() after a parse error.
                while (eventType == null || eventType != XmlPullParser.END_DOCUMENT) {
                    // Only start tags named "locale" are read; the first attribute holds the
                    // language tag.
                    if (eventType == XmlPullParser.START_TAG && parser.name == "locale") {
                        try {
                            // The display name is rendered in the locale itself, so a tag such as
                            // "fr" yields "français". A missing first attribute or any other
                            // failure skips only that tag.
                            val localeTag = parser.getAttributeValue(0)!!
                            val displayName =
                                Locale.forLanguageTag(localeTag).getDisplayName(
                                    Locale.forLanguageTag(
                                        localeTag
                                    )
                                )
                            locales.add(
                                ReadableLocale(
                                    localeTag,
                                    displayName
                                )
                            )
                        } catch (e: Exception) {
                        }
                    }

                    try {
                        // The parser is advanced only after the current event is checked, so a
                        // start tag the parser is already on when called is read too.
                        eventType = parser.next()
                    } catch (e: Exception) {
                        eventType = null
                    }
                }

                return Unit
            }

            11 -> {
                // Finds the first collection whose name equals the current one. The current name
                // is the loaded collection's name, or the stored collection name when no
                // collection object is set.
                val thisRef = captured as CollectionActivity
                val collections = arg as List<Collection>
                // index stays -1 when no name matches, so getOrNull returns null and the fragment
                // receives an empty list. For example, names [A, B, C] with current name B give
                // index 1.
                var index = -1
                var position = 0
                var targetCollection: Collection? = null
                try {
                    for (element in collections) {
                        val name = element.name
                        val currentCollectionTitle = thisRef.collection?.name ?: thisRef.collectionName

                        if (name == currentCollectionTitle) {
                            index = position
                            break
                        }
                        position++
                    }
                    targetCollection = collections.getOrNull(index)
                } catch (e: Exception) {
                }
                val fragment = thisRef.wallpapersFragment.value as WallpapersFragment

                // The wallpapers are copied into a new ArrayList before being handed over, so the
                // fragment does not hold the collection's own list.
                BaseWallpaperFragment.setWallpapers(
                    fragment,
                    ArrayList(targetCollection?.wallpapers ?: emptyList())
                )

                return Unit
            }

            13 -> {
                // Opens the collection screen, passing both the collection and its name as extras.
                // If the fragment's launcher is null, nothing starts, and a failing launch is
                // swallowed.
                val collection = arg as Collection
                val fragment = captured as CollectionsFragment
                val ctx = fragment.activity
                val intent = Intent(ctx, CollectionActivity::class.java)
                intent.putExtra("collection", collection)
                intent.putExtra("collection_name", collection.name)

                try {
                    fragment.collectionLauncher?.launch(intent)
                } catch (e: Exception) {
                }

                return Unit
            }

            14 -> {
                // Reads the checked row of the dialog's list and maps its position to the captured
                // locale list. With no checked row, the locale is left unchanged and the dialog is
                // only dismissed.
                val dialogInterface = arg as DialogInterface
                val listView = (dialogInterface as? AlertDialog)?.listView
                if ((listView?.checkedItemCount ?: 0) > 0) {
                    val checkedPosition = listView?.checkedItemPosition ?: -1
                    val tag =
                        ((captured as List<*>).getOrNull(checkedPosition) as ReadableLocale?)
                            ?.tag
                    // A tag that yields no locales is replaced by the empty list. Passing the
                    // empty list to setApplicationLocales makes the app follow the system locales.
                    var locales = LocaleListCompat.forLanguageTags(tag)
                    if (locales.isEmpty) {
                        locales = LocaleListCompat.getEmptyLocaleList()
                    }

                    AppCompatDelegate.setApplicationLocales(locales)
                }

                dialogInterface.dismiss()
                return Unit
            }

            20 -> {
                // Runs only while the holder's palette flag is on, and then a null drawable throws
                // at the bitmap dereference.
                val drawable = arg as Drawable?
                val holder = captured as PaletteGeneratorViewHolder
                if (holder.paletteEnabled.value) {
                    // Sample the lower half for the background colour and the top 40% for the text colour.
                    val bitmap = drawable?.toBitmap()
                    // Regions are left, top, right and bottom. For a 200x100 bitmap the colour
                    // region is (0, 50, 200, 100) and the text region is (0, 0, 200, 40).
                    val textRegion = IntArray(4)
                    val defaultColorRegion = IntArray(4)
                    val picker = PaletteColorPicker()
                    picker.fallbackHsl = null
                    picker.fallbackFilter = PaletteFallbackFilter()
                    val state = PaletteRegionState(picker)
                    state.bitmap = bitmap
                    defaultColorRegion[1] = bitmap!!.height / 2
                    defaultColorRegion[2] = state.bitmap!!.width
                    defaultColorRegion[3] = state.bitmap!!.height
                    state.colorRegion = defaultColorRegion
                    textRegion[2] = state.bitmap!!.width
                    textRegion[3] = (state.bitmap!!.height * 0.4f).toInt()
                    state.textRegion = textRegion

                    val builder = Palette.from(state.bitmap!!)
                    val colorRegion = state.colorRegion
                    if (colorRegion != null) {
                        builder.setRegion(colorRegion[0], colorRegion[1], colorRegion[2], colorRegion[3])
                    }
                    // Clearing the filters drops Palette's default filter, so the background pass
                    // also counts near-black and near-white colours.
                    builder.clearFilters()
                    val palette = builder.generate()
                    val defaultColor = palette.dominantSwatch
                    val result: Int
                    if (defaultColor == null) {
                        picker.fallbackHsl = null
                        // Without any swatch the background falls back to white.
                        result = Color.WHITE
                    } else if (!PaletteColorPicker.isInvalidHsl(defaultColor.hsl)) {
                        // A dominant swatch with usable HSL is taken directly, and its HSL is
                        // remembered so the text pass can filter against it.
                        picker.fallbackHsl = defaultColor.hsl
                        result = defaultColor.rgb
                    } else {
                        // Otherwise the most populous other swatch with usable HSL is sought. The
                        // dominant colour still wins if there is none, or if it is more than 2.5
                        // times as populous. For example, 600 against 200 gives 3.0 and keeps the
                        // dominant colour, while 400 against 200 gives 2.0 and takes the
                        // candidate.
                        var population = -1.0f
                        var candidate: Palette.Swatch? = null
                        for (swatch in palette.swatches) {
                            if (swatch !== defaultColor && swatch.population > population &&
                                !PaletteColorPicker.isInvalidHsl(swatch.hsl)
                            ) {
                                population = swatch.population.toFloat()
                                candidate = swatch
                            }
                        }

                        if (candidate == null) {
                            picker.fallbackHsl = null
                            result = defaultColor.rgb
                        } else if (defaultColor.population / population > 2.5f) {
                            picker.fallbackHsl = null
                            result = defaultColor.rgb
                        } else {
                            picker.fallbackHsl = candidate.hsl
                            result = candidate.rgb
                        }
                    }

                    val region = state.textRegion
                    if (region != null) {
                        builder.setRegion(region[0], region[1], region[2], region[3])
                    }
                    // The same builder is reused, so the second generate samples the text region.
                    // The region filter is added only when a background HSL was recorded, and the
                    // fallback filter is added in every case.
                    if (picker.fallbackHsl != null) {
                        builder.addFilter(PaletteRegionFilter(state))
                    }
                    builder.addFilter(picker.fallbackFilter)
                    val dominant = builder.generate()
                    var fgColor: Int
                    // On a light background (luminance above 0.5) darker swatches are tried first,
                    // falling back to opaque black; on a dark background lighter ones,
                    // falling back to white.
                    if (ColorUtils.calculateLuminance(result) > 0.5) {
                        fgColor = PaletteColorPicker.pickColor(
                            dominant.darkVibrantSwatch,
                            dominant.vibrantSwatch,
                            dominant.darkMutedSwatch,
                            dominant.mutedSwatch,
                            dominant.dominantSwatch,
                            Color.BLACK
                        )
                    } else {
                        fgColor = PaletteColorPicker.pickColor(
                            dominant.lightVibrantSwatch,
                            dominant.vibrantSwatch,
                            dominant.lightMutedSwatch,
                            dominant.mutedSwatch,
                            dominant.dominantSwatch,
                            Color.WHITE
                        )
                    }

                    val backgroundLuminance = ColorUtils.calculateLuminance(result)
                    val foregroundLuminance = ColorUtils.calculateLuminance(fgColor)
                    val contrast = ColorUtils.calculateContrast(fgColor, result)
                    // Dark text is chosen when the background is brighter than the picked colour
                    // and black reaches 4.5:1 against it. It is also chosen when the background is
                    // not brighter and white falls short of 4.5:1.
                    val useDarkText =
                        backgroundLuminance > foregroundLuminance &&
                            ColorUtils.calculateContrast(Color.BLACK, result) >= 4.5 ||
                            backgroundLuminance <= foregroundLuminance &&
                            !(ColorUtils.calculateContrast(Color.WHITE, result) >= 4.5)

                    val alternativeColor: Int
                    // Below 4.5:1, the colour goes through darkenForContrast or lightenForContrast
                    // against the background. That result becomes the alternative, and the
                    // foreground is the same result shifted by -20 or 10.
                    if (contrast < 4.5) {
                        if (useDarkText) {
                            alternativeColor = PaletteColorPicker.darkenForContrast(fgColor, result)
                            fgColor = PaletteColorPicker.adjustLightness(alternativeColor, -20)
                        } else {
                            alternativeColor = PaletteColorPicker.lightenForContrast(fgColor, result)
                            fgColor = PaletteColorPicker.adjustLightness(alternativeColor, 10)
                        }
                    } else {
                        // With enough contrast, a shifted variant is tried instead. It is
                        // corrected, and the foreground shifted again, only if the shift drops
                        // contrast below 4.5:1. The variant becomes the alternative either way.
                        var adjusted = PaletteColorPicker.adjustLightness(fgColor, if (useDarkText) 20 else -10)
                        if (ColorUtils.calculateContrast(adjusted, result) < 4.5) {
                            if (useDarkText) {
                                adjusted = PaletteColorPicker.darkenForContrast(adjusted, result)
                            } else {
                                adjusted = PaletteColorPicker.lightenForContrast(adjusted, result)
                            }
                            fgColor = PaletteColorPicker.adjustLightness(adjusted, if (useDarkText) -20 else 10)
                        }
                        alternativeColor = adjusted
                    }

                    val suggestedFgColors: IntArray = intArrayOf(fgColor, alternativeColor)
                    var finalFgColor = suggestedFgColors[0]
                    val alternativeFgColor = suggestedFgColors[1]
                    // On a dark background prefer the lighter candidate, otherwise the darker one.
                    if (if (ColorHelpers.isDark(result)) {
                            ColorUtils.calculateLuminance(alternativeFgColor) > ColorUtils.calculateLuminance(finalFgColor)
                        } else {
                            ColorUtils.calculateLuminance(alternativeFgColor) < ColorUtils.calculateLuminance(finalFgColor)
                        }
                    ) {
                        finalFgColor = alternativeFgColor
                    }

                    // max(255, alpha) is 255 for any alpha, so the foreground is made fully opaque
                    // while its RGB channels are kept.
                    holder.applyColors(
                        result,
                        Color.argb(
                            maxOf((1.0f * 255).roundToInt(), Color.alpha(finalFgColor)),
                            Color.red(finalFgColor),
                            Color.green(finalFgColor),
                            Color.blue(finalFgColor)
                        )
                    )
                }

                return Unit
            }

            else -> throw IllegalArgumentException("Unknown kind $kind")
        }
    }
}
