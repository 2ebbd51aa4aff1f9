package com.prisanex.data.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.jobs.LoadLocalesTask
import app.jobs.ReadableLocale
import kotlinx.coroutines.launch

/**
 * The app languages of R.xml.locales_config, for the language dialog in Settings.
 */
class LocalesViewModel(application: Application) : AndroidViewModel(application) {

    /** Empty when the file is missing or can't be read. */
    val locales = MutableLiveData<List<ReadableLocale>>()

    /** Reads the languages off the main thread and posts them to locales. */
    fun loadLocales() {
        // viewModelScope cancels the read when the view model is cleared, and locales then gets no
        // value.
        viewModelScope.launch { LoadLocalesTask(this@LocalesViewModel).run() }
    }
}
