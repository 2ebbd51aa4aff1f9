/*
 * Ad formats, each carrying a lowercase string code, e.g. BANNER is "banner".
 */
package com.belvinex.shared.enums

enum class AdType(val value: String) {
    SPLASH("splash"),
    INTERSTITIAL("interstitial"),
    BANNER("banner"),
    FEED("feed"),
    SDK("sdk")
}
