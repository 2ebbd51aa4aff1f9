package ads

import com.belvinex.shared.viewmodel.AdViewModel

class SaveValueJob(private val viewModel: AdViewModel, private val str: String) {
    suspend fun run() {
        // The string is stored as given, with no encoding.
        viewModel.preferenceStorage.saveValue(
            this.str
        )
    }
}
