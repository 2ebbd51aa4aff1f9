/*
 * Records privacy agreement as true, then marks the launcher ready in both state holders.
 */
package ads

import com.belvinex.shared.viewmodel.LauncherViewModel

class LauncherSetFlag(val viewModel: LauncherViewModel) {
    suspend fun run() {
        viewModel.agreePrivacyActionUseCase.invoke(true)
        viewModel.readyState.value = true
        viewModel.ready.postValue(true)
    }
}
