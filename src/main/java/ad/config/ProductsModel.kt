/*
 * Serializable record of one product's id, price, name and description, under a fixed serial name.
 */
package ad.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.belvinex.shared.data.model.ProductsModel")
data class ProductsModel(val id: Int, val price: Double, val productName: String, val description: String)
