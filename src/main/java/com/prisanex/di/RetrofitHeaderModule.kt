package com.prisanex.di

import android.content.Context
import com.lvxingetch.wallhome.R

/**
 * Module of the backend's base URL, read from the string resource that names the server.
 */
class RetrofitHeaderModule(private val context: Context) {
    /**
     * Retrofit rejects a base URL whose path does not end in /.
     */
    fun provideBaseUrl(): String = context.getString(R.string.base_url)
}
