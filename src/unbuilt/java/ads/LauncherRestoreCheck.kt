package ads

import com.belvinex.shared.viewmodel.LauncherViewModel
import util.getOrNull

class LauncherRestoreCheck(val viewModel: LauncherViewModel) {
    suspend fun run() {
        val result = viewModel.isRestoreCompletedUseCase.run(Unit)
        val restored = result.getOrNull()
        if (restored == true) {
            viewModel._isLoading.value = true
            viewModel._isReady.postValue(true)
        } else {
            viewModel._restoreRequired.value = true
            viewModel._restoreRequiredEvent.postValue(true)
        }
    }
}
