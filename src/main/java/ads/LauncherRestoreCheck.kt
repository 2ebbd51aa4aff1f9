package ads

import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.result.data

class LauncherRestoreCheck(val viewModel: LauncherViewModel) {
    suspend fun run() {
        val result = viewModel.agreePrivacyUseCase.invoke(Unit)
        val restored = result.data
        if (restored == true) {
            viewModel.readyState.value = true
            viewModel.ready.postValue(true)
        } else {
            viewModel.loadingState.value = true
            viewModel.loading.postValue(true)
        }
    }
}
