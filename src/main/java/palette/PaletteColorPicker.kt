package palette

import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette

/**
 * Picks a card's text colour from the palette of its image (app.ui.callbacks.SwitchLambda kind 20).
 * fallbackHsl is the background colour chosen in the first pass; fallbackFilter leaves out
 * near-black and near-white colours in the second.
 */
class PaletteColorPicker {

    /**
     * Null until the first pass picks a background. While it is null, PaletteRegionFilter lets
     * every hue through.
     */
    var fallbackHsl: FloatArray? = null

    var fallbackFilter: Palette.Filter = PaletteFallbackFilter()

    companion object {
        // HSL lightness bounds on the 0..1 scale. isInvalidHsl treats both ends as carrying no
        // hue.
        private const val BLACK_MAX_LIGHTNESS = 0.08f
        private const val WHITE_MIN_LIGHTNESS = 0.90f
        // Required contrast ratio. Both lightness searches count a shade as passing only when it
        // is strictly above this.
        private const val MIN_CONTRAST = 4.5
        private const val MIN_SATURATION_WHEN_DECIDING = 0.19f
        private const val POPULATION_FRACTION_FOR_MORE_VIBRANT = 1.0f
        private const val POPULATION_FRACTION_FOR_DOMINANT = 0.01f
        private const val MINIMUM_IMAGE_FRACTION = 0.002f
        // Populations are measured against a 150×150 sample, so a swatch needs more than 0.002 ×
        // 22500 = 45 pixels to count.
        private const val SAMPLE_AREA = 150 * 150

        /** A near-black or near-white colour, which says nothing of the image's hue. */
        @JvmStatic
        fun isInvalidHsl(hsl: FloatArray): Boolean = hsl[2] <= BLACK_MAX_LIGHTNESS || hsl[2] >= WHITE_MIN_LIGHTNESS

        /**
         * The more vibrant of the two vibrant swatches, else the more saturated of the two muted
         * ones; the dominant swatch when that candidate is tiny beside it; default when nothing
         * covers enough of the image.
         */
        @JvmStatic
        fun pickColor(
            moreVibrant: Palette.Swatch?,
            vibrant: Palette.Swatch?,
            moreMuted: Palette.Swatch?,
            muted: Palette.Swatch?,
            dominant: Palette.Swatch?,
            default: Int
        ): Int {
            // Vibrant swatches come first. The muted ones are tried only when neither vibrant
            // swatch covers enough of the sample.
            val candidate = pickVibrant(moreVibrant, vibrant) ?: pickMuted(muted, moreMuted)
            return when {
                // For example, a 100-pixel candidate beside a 20000-pixel dominant gives 0.005 <
                // 0.01, so a dominant with saturation above 0.19 wins.
                candidate != null && dominant != null && candidate !== dominant &&
                    candidate.population.toFloat() / dominant.population < POPULATION_FRACTION_FOR_DOMINANT &&
                    dominant.hsl[1] > MIN_SATURATION_WHEN_DECIDING -> dominant.rgb
                candidate != null -> candidate.rgb
                // hasEnoughPopulation is false for null, so dominant is non-null when this branch
                // is taken.
                hasEnoughPopulation(dominant) -> dominant!!.rgb
                else -> default
            }
        }

        /** color made darker, keeping its hue, until it reaches 4.5:1 against background. */
        @JvmStatic
        fun darkenForContrast(color: Int, background: Int): Int {
            // A colour that already passes comes back unchanged, so the search below only ever
            // lowers L*.
            if (ColorUtils.calculateContrast(color, background) >= MIN_CONTRAST) return color
            val lab = DoubleArray(3)
            ColorUtils.colorToLAB(color, lab)
            // Binary search on L* between black (0) and the colour's own lightness. low keeps the
            // last passing value and stays 0 when no midpoint passes.
            var low = 0.0
            var high = lab[0]
            var i = 0
            // At most 15 halvings. For L* 60, the last step is about 60 / 32768 ≈ 0.002.
            while (i < 15 && high - low > 0.00001) {
                val lightness = (low + high) / 2
                if (ColorUtils.calculateContrast(ColorUtils.LABToColor(lightness, lab[1], lab[2]), background) > MIN_CONTRAST) {
                    low = lightness
                } else {
                    high = lightness
                }
                i++
            }
            return ColorUtils.LABToColor(low, lab[1], lab[2])
        }

        /** color made lighter, keeping its hue, until it reaches 4.5:1 against background. */
        @JvmStatic
        fun lightenForContrast(color: Int, background: Int): Int {
            if (ColorUtils.calculateContrast(color, background) >= MIN_CONTRAST) return color
            val hsl = FloatArray(3)
            ColorUtils.colorToHSL(color, hsl)
            // HSL lightness is searched upward from the colour's own value to white, with hue and
            // saturation kept.
            var low = hsl[2]
            var high = 1f
            var result = color
            var i = 0
            while (i < 15 && high - low > 0.00001f) {
                val lightness = (low + high) / 2
                hsl[2] = lightness
                result = ColorUtils.HSLToColor(hsl)
                if (ColorUtils.calculateContrast(result, background) > MIN_CONTRAST) {
                    high = lightness
                } else {
                    low = lightness
                }
                i++
            }
            return result
        }

        /** color with its L* lightness moved by amount (of 100), kept within 0..100. */
        @JvmStatic
        fun adjustLightness(color: Int, amount: Int): Int {
            val lab = DoubleArray(3)
            ColorUtils.colorToLAB(color, lab)
            // For example, L* 95 with amount 10 clamps to 100 instead of leaving the Lab range.
            lab[0] = (lab[0] + amount).coerceIn(0.0, 100.0)
            return ColorUtils.LABToColor(lab[0], lab[1], lab[2])
        }

        private fun pickVibrant(first: Palette.Swatch?, second: Palette.Swatch?): Palette.Swatch? {
            val firstValid = hasEnoughPopulation(first)
            val secondValid = hasEnoughPopulation(second)
            return when {
                firstValid && secondValid ->
                    if (first!!.population.toFloat() / second!!.population < POPULATION_FRACTION_FOR_MORE_VIBRANT) second else first
                firstValid -> first
                secondValid -> second
                else -> null
            }
        }

        private fun pickMuted(first: Palette.Swatch?, second: Palette.Swatch?): Palette.Swatch? {
            val firstValid = hasEnoughPopulation(first)
            val secondValid = hasEnoughPopulation(second)
            return when {
                firstValid && secondValid -> {
                    val populationFraction = first!!.population.toFloat() / second!!.population
                    // Saturation is weighted by relative size. A first swatch at 0.4 saturation
                    // with half the pixels scores 0.2 and loses to a second at 0.3.
                    if (first.hsl[1] * populationFraction > second.hsl[1]) first else second
                }
                firstValid -> first
                secondValid -> second
                else -> null
            }
        }

        // Null counts as too small, so callers need no null check of their own.
        private fun hasEnoughPopulation(swatch: Palette.Swatch?): Boolean =
            swatch != null && swatch.population.toFloat() / SAMPLE_AREA > MINIMUM_IMAGE_FRACTION
    }
}
