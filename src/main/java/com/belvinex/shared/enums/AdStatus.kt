/*
 * Ad lifecycle statuses, each tied to a fixed integer 1 to 5 in value.
 */
package com.belvinex.shared.enums

enum class AdStatus(val value: Int) {
    SUCCESS(1),
    FAIL(2),
    SHOW(3),
    CLICK(4),
    CLOSE(5),
}
