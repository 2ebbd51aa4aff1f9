/*
 * Serializable wrapper holding an integer code, a message, and a payload of generic type T.
 */
package com.belvinex.shared.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BaseModel<T>(
    var code: Int, var message: String, var data: T
)
