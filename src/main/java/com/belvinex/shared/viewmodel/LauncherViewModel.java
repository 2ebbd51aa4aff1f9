/*
 * Exposes the launcher's loading and ready flags as state flows and LiveData, and drives them from
 * coroutines in the view model scope. Construction immediately starts the stored-agreement check,
 * and agreePrivacy starts a separate coroutine that records consent; both coroutines receive this
 * view model.
 */
package com.belvinex.shared.viewmodel;

import ads.LauncherPrivacyCheck;
import ads.LauncherSetFlag;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.belvinex.shared.domain.prefs.AgreePrivacyActionUseCase;
import com.belvinex.shared.domain.prefs.AgreePrivacyUseCase;

/**
 * Holds loading and ready flags for the launcher and, on creation, reads the stored privacy
 * agreement (LauncherPrivacyCheck).
 */
public final class LauncherViewModel extends BaseViewModel {

    public final AgreePrivacyActionUseCase agreePrivacyActionUseCase;
    public final AgreePrivacyUseCase agreePrivacyUseCase;

    /**
     * Both state flows start at false until a coroutine updates them.
     */
    public final MutableStateFlow<Boolean> loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final MutableStateFlow<Boolean> readyState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public final MutableLiveData loading = new MutableLiveData<>(Boolean.FALSE);
    /**
     * loadingLiveData refers to the same object as loading, and readyLiveData to the same object
     * as ready, so writes to one appear in the other.
     */
    public final MutableLiveData loadingLiveData = loading;
    public final MutableLiveData ready = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData readyLiveData = ready;

    public LauncherViewModel(
        Application application,
        AgreePrivacyActionUseCase agreePrivacyActionUseCase,
        AgreePrivacyUseCase agreePrivacyUseCase
    ) {
        super(application);
        this.agreePrivacyActionUseCase = agreePrivacyActionUseCase;
        this.agreePrivacyUseCase = agreePrivacyUseCase;
        // The check starts during construction in viewModelScope, which cancels it if the view
        // model is cleared before it finishes.
        BuildersKt.launch(
            ViewModelKt.getViewModelScope(this),
            EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new LauncherPrivacyCheck(this).run(continuation)
        );
    }

    /**
     * Stores the user's consent, then signals ready (LauncherSetFlag).
     */
    public void agreePrivacy() {
        // Each call launches a new coroutine, so repeated calls run LauncherSetFlag again rather
        // than being merged.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
            (scope, continuation) -> new LauncherSetFlag(this).run(continuation));
    }
}
