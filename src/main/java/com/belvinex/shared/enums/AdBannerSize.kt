/*
 * Ad banner sizes, each carrying its two numbers joined by an asterisk, e.g. SIZE_320_50 holds
 * "320*50".
 */
package com.belvinex.shared.enums

enum class AdBannerSize(val value: String) {
    SIZE_300_150("300*150"),
    SIZE_300_200("300*200"),
    SIZE_300_250("300*250"),
    SIZE_300_130("300*130"),
    SIZE_300_45("300*45"),
    SIZE_300_75("300*75"),
    SIZE_320_50("320*50"),
    SIZE_345_194("345*194"),
}
