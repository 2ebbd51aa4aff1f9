/*
 * Declares the Retrofit endpoints for ad traffic. They report ad results as form fields, fetch the
 * ad config, post eCPM data and exchange a priority model. Each is a suspend POST that returns a
 * BaseModel wrapper.
 */
package com.belvinex.shared.data.net

import com.belvinex.shared.data.model.AdConfigModel
import com.belvinex.shared.data.model.AdEcpmModel
import com.belvinex.shared.data.model.AdPriorityModel
import com.belvinex.shared.data.model.BaseModel
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiService {

    /**
     * 上传广告上报数据
     */
    @FormUrlEncoded
    @POST(value = "/api/ad/report")
    suspend fun adReport(
        @Field(value = "adType") adType: String,
        @Field(value = "adStatus") adStatus: Int,
        @Field(value = "adErrorCode") adErrorCode: Int,
        @Field(value = "adErrorMsg") adErrorMsg: String?,
        @Field(value = "adId") adId: String?,
        @Field(value = "requestId") requestId: String?,
        @Field(value = "adn") adn: String,
    ): BaseModel<Boolean>

    /**
     * 获取全部广告配置
     */
    @POST(value = "/api/ad/config")
    suspend fun getAdConfig(): BaseModel<AdConfigModel>

    /**
     * 上传广告 eCPM 数据
     */
    @POST("/api/ad/ecpm/report")
    suspend fun adEcpmReport(@Body adEcpmModel: AdEcpmModel): BaseModel<Boolean>

    /**
     * 获取广告优先级排序
     */
    @POST("/api/ad/priority")
    suspend fun getAdPrioritySort(@Body adPriorityModel: AdPriorityModel): BaseModel<AdPriorityModel>


}
