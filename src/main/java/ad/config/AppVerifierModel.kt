package ad.config

import kotlinx.serialization.Serializable

/**
 * The answer of the app verification. The defaults are the serializer's: a model built with them
 * is valid and shows nothing.
 */
@Serializable(with = AppVerifierModelSerializer::class)
data class AppVerifierModel(
    val isSuccess: Boolean = true,
    val packageName: String = "",
    val messageTitle: String? = null,
    val message: String = "",
    val isShowMessage: Boolean = false,
    val toMarket: Boolean = false,
    val isFinish: Boolean = false
)
