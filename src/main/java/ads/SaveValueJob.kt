package ads

import com.belvinex.shared.viewmodel.AdViewModel

class SaveValueJob(private val viewModel: AdViewModel, private val oaid: String) {
    suspend fun run() {
        // The OAID is stored as given, with no encoding.
        viewModel.preferenceStorage.saveValue(
            oaid
        )
    }
}
