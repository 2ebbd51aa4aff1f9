/*
 * Holds a locale tag with its display name, compared by value.
 */
package app.jobs

data class ReadableLocale(val tag: String, val name: String)
