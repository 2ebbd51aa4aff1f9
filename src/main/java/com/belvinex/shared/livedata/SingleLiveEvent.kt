package com.belvinex.shared.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean
import ui.wallpaper.ObserverCallback
import ui.wallpaper.SwitchLambda

/**
 * A LiveData whose value reaches an observer once: setting a value marks it pending, and the
 * first observer to see it clears the mark (ui.wallpaper.SwitchLambda kind 0).
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Public so the observer wrapper can clear it.
     */
    val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Every observer is wrapped, so among several observers only the first to see a value gets
        // it.
        super.observe(owner, ObserverCallback(0, SwitchLambda(0, this, observer)))
    }

    override fun setValue(value: T?) {
        // Marked before super.setValue so the wrapper already sees the value as pending. postValue
        // also ends in setValue on the main thread, so it marks too.
        pending.set(true)
        super.setValue(value)
    }
}
