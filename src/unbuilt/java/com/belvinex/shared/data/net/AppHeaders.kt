/*
 * Builds a single "data" request header. It gathers app ids, device and network details, a
 * timestamp and UUID for each call, the stored session and oaid, and a signature into a
 * HeaderModel. It then JSON-encodes and Base64-encodes that model. getHeaders blocks its caller
 * while it reads the two preference flows.
 */
package com.belvinex.shared.data.net

import android.content.Context
import android.os.Build
import android.util.Base64
import com.belvinex.share.BuildConfig
import com.belvinex.shared.data.model.HeaderModel
import com.belvinex.shared.data.prefs.PreferenceStorage
import com.belvinex.shared.utils.ApiSignUtils
import com.belvinex.shared.utils.NetworkUtils
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json
import okhttp3.Headers

class AppHeaders @Inject constructor(
    val context: Context,
    private val appId: Int,
    private val channelId: Int,
    private val appVersionCode: Int,
    private val preferenceStorage: PreferenceStorage,
) {

    @Throws(InterruptedException::class)
    fun getHeaders(url: String): Headers {
        val headerBuilder = Headers.Builder()
        val model = HeaderModel()

        // runBlocking waits on the calling thread for the first emitted value, and first() throws
        // if the flow completes empty.
        val session = runBlocking { withContext(Dispatchers.Default) { preferenceStorage.appSession.first() } }
        val oaid = runBlocking { withContext(Dispatchers.Default) { preferenceStorage.oaid.first() } }

        model.apply {
            this.appId = this@AppHeaders.appId
            this.channelId = this@AppHeaders.channelId
            this.manufacturer = Build.MANUFACTURER
            this.brand = Build.BRAND
            this.osVersionCode = Build.VERSION.SDK_INT
            this.appVersionCode = this@AppHeaders.appVersionCode
            this.timestamp = System.currentTimeMillis()
            this.uuid = UUID.randomUUID().toString()
            this.session = session
            this.adVersion = BuildConfig.AD_VERSION
            this.model = Build.MODEL
            this.signVersion = "V1"
            // The signing call sees only the fields assigned above it, because isVPN, networkType
            // and oaid are set afterwards. Moving assignments across this line changes the sign.
            this.sign = ApiSignUtils.getSign(context, this, url)
            this.isVPN = NetworkUtils.isVpnActive(context)
            this.networkType = NetworkUtils.getNetworkType(context).name
            this.oaid = oaid
        }

        val headers = model.let {
            // NO_WRAP keeps the output on one line, since OkHttp rejects header values that
            // contain newlines.
            val byteArray = Json.encodeToString(HeaderModel.serializer(), it).toByteArray()
            Base64.encodeToString(byteArray, Base64.NO_WRAP)
        }

        headerBuilder.add("data", headers)

        return headerBuilder.build()
    }
}
