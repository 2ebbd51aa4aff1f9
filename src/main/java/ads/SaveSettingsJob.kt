/*
 * Encodes the ad configuration to JSON with the default Json instance and saves it in preference
 * storage.
 */
package ads

import com.belvinex.shared.viewmodel.AdViewModel
import ad.config.AdConfigModel
import kotlinx.serialization.json.Json

class SaveSettingsJob(private val viewModel: AdViewModel, private val config: AdConfigModel) {
    suspend fun run() {
        viewModel.preferenceStorage.save(
            Json.encodeToString(AdConfigModel.serializer(), config)
        )
    }
}
