/*
 * Reads the privacy-consent flag back from PreferenceStorage, taking no input and returning
 * whatever getAgreePrivacy reports, the read counterpart of AgreePrivacyActionUseCase.
 */
package com.belvinex.shared.domain.prefs

import com.belvinex.shared.data.prefs.PreferenceStorage
import com.belvinex.shared.domain.UseCase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

class AgreePrivacyUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {

    override suspend fun execute(parameters: Unit): Boolean {
        return preferenceStorage.getAgreePrivacy()
    }
}
