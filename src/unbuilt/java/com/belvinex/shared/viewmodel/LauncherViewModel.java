package com.belvinex.shared.viewmodel;

import ads.LauncherRestoreCheck;

import launchers.CoroutineLauncher;

import flows.FlowState;
import flows.FlowStates;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import stores.ConfigStore;

/**
 * Holds loading and ready flags for the launcher and starts a restore check on creation.
 */
public final class LauncherViewModel extends BaseViewModel {

    public final ConfigStore appConfig;
    public final ConfigStore userStore;

    public final FlowState loadingState = FlowStates.of(Boolean.FALSE);
    public final FlowState readyState = FlowStates.of(Boolean.FALSE);

    public final MutableLiveData loading = new MutableLiveData<>(Boolean.FALSE);
    /**
     * The second field is an alias of the same LiveData object, so either name observes the same
     * values.
     */
    public final MutableLiveData loadingLiveData = loading;
    public final MutableLiveData ready = new MutableLiveData<>(Boolean.FALSE);
    public final MutableLiveData readyLiveData = ready;

    public LauncherViewModel(
        Application application,
        ConfigStore appConfig,
        ConfigStore userStore
    ) {
        super(application);
        this.appConfig = appConfig;
        this.userStore = userStore;
        // Runs in the viewModelScope, so the restore check is cancelled when the ViewModel is
        // cleared.
        CoroutineLauncher.launch(
            ViewModelKt.getViewModelScope(this),
            null, null,
            new LauncherRestoreCheck(this, null),
            3
        );
    }
}
