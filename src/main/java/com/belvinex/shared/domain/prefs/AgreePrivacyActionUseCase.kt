/*
 * Writes the privacy-consent flag: the Boolean parameter is passed unchanged to
 * PreferenceStorage.agreePrivacy and nothing is returned, so callers only learn success or failure
 * through the UseCase base.
 */
package com.belvinex.shared.domain.prefs

import com.belvinex.shared.data.prefs.PreferenceStorage
import com.belvinex.shared.domain.UseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class AgreePrivacyActionUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    dispatcher: CoroutineDispatcher
) : UseCase<Boolean, Unit>(dispatcher) {

    override suspend fun execute(parameters: Boolean) {
        preferenceStorage.agreePrivacy(parameters)
    }
}
