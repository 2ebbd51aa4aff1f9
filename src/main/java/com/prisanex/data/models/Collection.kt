package com.prisanex.data.models

import java.io.Serializable

/** The wallpapers that name one collection in their collections field. */
data class Collection(
    val name: String,
    val wallpapers: List<Wallpaper> = emptyList(),
    val displayName: String = name
) : Serializable
