package com.prisanex.data.models

/** A row of the favorites table: the url of a favourite wallpaper. */
data class Favorite(val url: String)
