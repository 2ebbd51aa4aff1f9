package com.prisanex.di

import android.content.Context
import app.telemetry.PayloadBuilder
import app.telemetry.PaymentApi
import belnovex.BelnoVexInterceptor
import com.belvinex.shared.data.model.BaseModel
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.lvxingetch.wallhome.R
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import preference.PreferenceStorage
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.create

/**
 * Module of the backend API: an OkHttp client whose interceptor replaces the headers of every
 * request to the backend's host with the app's data header, and Retrofit with the app's Json.
 */
class ApiModule {
    fun providePaymentApi(context: Context, storage: PreferenceStorage, baseUrl: String): PaymentApi {
        // versionName can be null, and an empty string is used then.
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        // channel_id must hold an integer, or toInt throws NumberFormatException and no API is
        // built.
        val payloadBuilder = PayloadBuilder(context, context.getString(R.string.channel_id).toInt(), storage, versionName)
        val client = OkHttpClient.Builder()
            .retryOnConnectionFailure(true)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .addInterceptor(BelnoVexInterceptor(baseUrl, payloadBuilder, 0))
            .build()
        // Unknown keys are ignored, so new server fields don't break decoding. With explicitNulls
        // off, missing nullable fields decode as null.
        val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
            isLenient = true
        }
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(EnvelopeConverterFactory(json))
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create()
    }
}

/**
 * Retrofit's Java types lose Kotlin's nullability, so an envelope's data is decoded here as
 * nullable: an error answer with "data": null keeps its code and message.
 */
private class EnvelopeConverterFactory(private val json: Json) : Converter.Factory() {
    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        // Returning null hands any other type on to the next factory.
        if (type !is ParameterizedType || type.rawType != BaseModel::class.java) return null
        // For BaseModel<List<X>>, data is decoded as List<X>?.
        val serializer = BaseModel.serializer(json.serializersModule.serializer(type.actualTypeArguments[0]).nullable)
        return Converter<ResponseBody, Any> { body -> json.decodeFromString(serializer, body.string()) }
    }
}
