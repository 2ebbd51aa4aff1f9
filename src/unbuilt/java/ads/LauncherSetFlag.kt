package ads

import com.belvinex.shared.viewmodel.LauncherViewModel

class LauncherSetFlag(val viewModel: LauncherViewModel) {
    suspend fun run() {
        viewModel.setRestoreCompletedFlagUseCase.run(true)
        viewModel._isLoading.value = true
        viewModel._isReady.postValue(true)
    }
}
