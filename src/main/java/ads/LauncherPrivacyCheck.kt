/*
 * Asks agreePrivacyUseCase whether privacy was agreed. Only data equal to true sets ready, while
 * false or null data sets loading, each in both holders.
 */
package ads

import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.result.data

class LauncherPrivacyCheck(val viewModel: LauncherViewModel) {
    suspend fun run() {
        val result = viewModel.agreePrivacyUseCase.invoke(Unit)
        val agreed = result.data
        if (agreed == true) {
            viewModel.readyState.value = true
            viewModel.ready.postValue(true)
        } else {
            viewModel.loadingState.value = true
            viewModel.loading.postValue(true)
        }
    }
}
