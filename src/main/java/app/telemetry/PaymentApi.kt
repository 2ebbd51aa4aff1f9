package app.telemetry

import ad.config.AdEcpmModel
import ad.config.AdPriorityRequestModel
import ad.config.AdPriorityResponseModel
import ad.config.AppConfigModel
import ad.config.AppVerifierModel
import ad.config.OrderQueryModel
import ad.config.PayResponseModel
import ad.config.ProductsModel
import com.belvinex.shared.data.model.BaseModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The backend's API. Each answer is the envelope {code, message, data}; code 200 is success. The
 * ad paths are the server's; the paths of the app, payment and verification calls are set here.
 */
interface PaymentApi {

    /** The app config: ad config and membership. */
    @POST("/api/ad/config")
    suspend fun close(): BaseModel<AppConfigModel?>

    /** The app verification. */
    @POST("/api/app/verify")
    suspend fun refund(): BaseModel<AppVerifierModel?>

    /** The membership products. */
    @POST("/api/pay/products")
    suspend fun getStatus(): BaseModel<List<ProductsModel>?>

    /** The payment status of an order. */
    @FormUrlEncoded
    @POST("/api/pay/order/status")
    suspend fun queryByOrderNo(@Field("orderSn") orderNo: String): BaseModel<OrderQueryModel?>

    /** Restores a purchase by its transaction number. */
    @FormUrlEncoded
    @POST("/api/pay/restore")
    suspend fun queryByPayNo(@Field("transactionSn") payNo: String): BaseModel<OrderQueryModel?>

    /** Creates an order for a product. */
    @FormUrlEncoded
    @POST("/api/pay/order")
    suspend fun createPayment(@Field("productId") productId: Int, @Field("payMethod") payMethod: String): BaseModel<PayResponseModel?>

    /** Reports an ad's eCPM. */
    @POST("/api/ad/ecpm/report")
    suspend fun queryOrder(@Body model: AdEcpmModel): BaseModel<Boolean?>

    /** The networks' priority order for an ad type. */
    @POST("/api/ad/priority")
    suspend fun getPayParams(@Body model: AdPriorityRequestModel): BaseModel<AdPriorityResponseModel?>

    /** Reports an ad event; null fields are left out. */
    @FormUrlEncoded
    @POST("/api/ad/report")
    suspend fun submitPayment(
        @Field("adType") adType: String,
        @Field("adStatus") adStatus: Int,
        @Field("adErrorCode") adErrorCode: Int,
        @Field("adErrorMsg") adErrorMsg: String?,
        @Field("adId") adId: String?,
        @Field("requestId") requestId: String?,
        @Field("adn") adn: String
    ): BaseModel<Boolean?>
}
