package sorting

import androidx.palette.graphics.Palette

/**
 * Orders palette swatches; kind 1 (collectSwatches) puts the most populous swatch first.
 */
class SortComparator(private val kind: Int) : Comparator<Palette.Swatch> {
    /**
     * Second is compared to first, so larger populations sort first.
     */
    override fun compare(first: Palette.Swatch, second: Palette.Swatch): Int =
        second.population.compareTo(first.population)
}
