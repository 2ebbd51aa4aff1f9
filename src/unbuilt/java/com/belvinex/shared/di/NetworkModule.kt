/*
 * Provides one ApiService per component by chaining two builders. An OkHttp client gets 15-second
 * connect, read and write timeouts, retries and redirects, plus an interceptor that replaces the
 * headers on requests to the API host with the AppHeaders output. Retrofit then wraps that client
 * with the BaseUrl string and a kotlinx.serialization JSON converter.
 */
package com.belvinex.shared.di

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import com.belvinex.shared.data.net.ApiService
import com.belvinex.shared.data.net.AppHeaders
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.create

@Module
class NetworkModule {

    @Provides
    @Singleton
    fun provideAppService(appHeaders: AppHeaders, @BaseUrl baseUrl: String): ApiService {
        val okHttpBuilder = OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            connectTimeout(15, TimeUnit.SECONDS)
            readTimeout(15, TimeUnit.SECONDS)
            writeTimeout(15, TimeUnit.SECONDS)
            followRedirects(true)
            followSslRedirects(true)
            // Only requests to the API host get the app headers
            addInterceptor { chain ->
                val request = chain.request()
                // This is a substring test on the whole base URL string. For matching requests,
                // headers() replaces every header on the request with the set AppHeaders builds
                // for that encoded path.
                val updatedReq = if (baseUrl.contains(request.url.host)) {
                    request.newBuilder()
                        .headers(appHeaders.getHeaders(request.url.encodedPath))
                        .method(request.method, request.body)
                        .build()
                } else {
                    request
                }
                chain.proceed(updatedReq)
            }
        }
        val retrofitBuilder = Retrofit.Builder().apply {
            baseUrl(baseUrl)
            client(okHttpBuilder.build())
            addConverterFactory(
                Json {
                    // Unknown keys are skipped, nulls are left out when encoding, and lenient
                    // parsing accepts unquoted strings.
                    ignoreUnknownKeys = true
                    explicitNulls = false
                    isLenient = true
                }.asConverterFactory("application/json".toMediaType())
            )
        }
        // create() takes ApiService from the reified return type.
        return retrofitBuilder.build().create()
    }

}
