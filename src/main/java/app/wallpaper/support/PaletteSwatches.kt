/*
 * Turns a palette into a short, sorted list of distinct colours. The named target swatches come
 * first, then every generated swatch, and swatches with a repeated RGB are dropped so the first
 * one kept wins.
 */
package app.wallpaper.support

import androidx.palette.graphics.Palette
import sorting.SortComparator

fun collectSwatches(palette: Palette): List<Palette.Swatch> {
    val input: MutableList<Palette.Swatch> = ArrayList()
    palette.dominantSwatch?.let(input::add)
    palette.vibrantSwatch?.let(input::add)
    palette.mutedSwatch?.let(input::add)
    palette.lightVibrantSwatch?.let(input::add)
    palette.darkVibrantSwatch?.let(input::add)
    palette.lightMutedSwatch?.let(input::add)
    palette.darkMutedSwatch?.let(input::add)
    input.addAll(palette.swatches.filterNotNull())
    val uniqueSwatches: MutableList<Palette.Swatch> = ArrayList()
    val seenColors: MutableSet<Int> = HashSet()
    for (swatch in input) {
        // Set.add returns false for an RGB already seen, so a swatch with the same colour as an
        // earlier one is skipped, for example a vibrant swatch equal to the dominant one.
        if (seenColors.add(swatch.rgb)) {
            uniqueSwatches.add(swatch)
        }
    }
    // At most six distinct colours, then sorted
    return uniqueSwatches.subList(
        0,
        if (uniqueSwatches.size <= 6) uniqueSwatches.size else 6
    ).sortedWith(SortComparator(1))
}
