/*
 * Holds purchase and restore flags plus LiveData and single-event holders for results, errors,
 * successes and navigation, fed by a coroutine started at construction. The coroutine receives
 * this view model and runs in viewModelScope, so it ends when the view model is cleared.
 */
package com.belvinex.shared.viewmodel;

import events.AdEventSink;

import ads.PayLoadCollect;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.belvinex.shared.livedata.SingleLiveEvent;

public class PayViewModel extends BaseViewModel {
    public final AdEventSink payRepository;
    /**
     * Both in-progress flags start false.
     */
    public boolean purchaseInProgress;

    public boolean restoreInProgress;

    /**
     * payResult starts as null until a result is posted.
     */
    public final MutableLiveData payResult = new MutableLiveData<>(null);
    /**
     * Each ...LiveData field refers to the same object as the field above it, not a copy.
     */
    public final MutableLiveData payResultLiveData = payResult;
    public final SingleLiveEvent errorEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent errorEventLiveData = errorEvent;
    public final SingleLiveEvent successEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent successEventLiveData = successEvent;
    public final SingleLiveEvent navigateEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent navigateEventLiveData = navigateEvent;

    public PayViewModel(
        Application application,
        AdEventSink payRepository
    ) {
        super(application);
        this.payRepository = payRepository;
        // PayLoadCollect starts in the constructor, so it runs from the moment the view model
        // exists.
        BuildersKt.launch(
            ViewModelKt.getViewModelScope(this),
            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new PayLoadCollect(this).run(continuation)
        );
    }
}
