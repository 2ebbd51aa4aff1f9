/*
 * Serializes the member info to JSON with the default Json instance and stores it through the view
 * model's preference storage.
 */
package ads

import com.belvinex.shared.viewmodel.AdViewModel

import ad.config.MemberInfoModel

import kotlinx.serialization.json.Json

class SaveConfigJob(private val viewModel: AdViewModel, private val obj: MemberInfoModel) {
    suspend fun run() {
        viewModel.preferenceStorage.saveMemberInfo(
            Json.encodeToString(MemberInfoModel.serializer(), this.obj)
        )
    }
}
