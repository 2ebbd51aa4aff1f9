/*
 * Builds the value of a single HTTP header named "data" from device, app and network details.
 * buildPayload fills a HeaderModel and signs a few of its fields, together with the target URL,
 * using MD5. It then serializes the model to JSON and Base64-encodes it. Session and OAID come
 * from PreferenceStorage through blocking reads, while connectivity, battery and
 * signing-certificate details are read through the Context on every call. No state is kept between
 * calls, so each call produces a fresh timestamp and uuid.
 */
package app.telemetry

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.BatteryManager
import android.telephony.TelephonyManager
import android.util.Base64
import ad.config.HeaderModel
import db.NetworkType
import db.SqlDispatchFunction
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.Headers
import preference.PreferenceStorage
import util.buildQueryString
import util.getSignatureSha256

/**
 * The context supplies the package name, the package manager and the connectivity and battery
 * services. channelId and appVersion are copied into the model as channelId and randomMark.
 */
class PayloadBuilder(
    val context: Context,
    private val channelId: Int,
    private val config: PreferenceStorage,
    private val appVersion: String
) {
    /**
     * apiUrl appears only in the signature input, so the same device state gives a different sign
     * for each endpoint. The calling thread stays blocked while the two preference reads run.
     */
    fun buildPayload(apiUrl: String): Headers {
        val params = ArrayList<String>(20)

        // Each of these fields is assigned again further down, and the later values are the ones
        // that get serialized.
        val json = HeaderModel()
        json.channelId = 0
        json.osVersionCode = 0
        json.appVersionCode = 0
        json.manufacturer = null
        json.brand = null
        json.appId = 0
        json.timestamp = 0L
        json.uuid = null
        json.session = null
        json.adVersion = 0
        json.model = null
        json.signVersion = null
        json.sign = null
        json.isVPN = false
        json.networkType = null
        json.oaid = null
        json.packageName = null
        json.sha256 = null
        json.randomMark = null
        json.battery = 0
        json.location = null

        // Load session and OAID from config
        val session = runBlocking {
            withContext(Dispatchers.IO) {
                config.getSession()
            }
        }
        // runBlocking waits for each read in turn: the session read finishes before the OAID read
        // starts, and both values are ready before the model is filled.
        val oaid = runBlocking {
            withContext(Dispatchers.IO) {
                config.getOaid()
            }
        }

        json.appId = 1063
        json.channelId = channelId
        json.manufacturer = android.os.Build.MANUFACTURER
        json.brand = android.os.Build.BRAND
        json.osVersionCode = android.os.Build.VERSION.SDK_INT
        json.appVersionCode = 4
        // timestamp and uuid are set before the signing block because that block reads them back
        // from json, so the signed values match the serialized ones exactly.
        json.timestamp = System.currentTimeMillis()
        json.uuid = java.util.UUID.randomUUID().toString()
        json.session = session
        json.adVersion = 9
        json.model = android.os.Build.MODEL
        json.signVersion = "V1"

        // Sign: MD5 of the URL followed by its query parameters
        var md5Hex: String
        try {
            // The signed input is apiUrl, then "?", then a query string over timestamp, appId,
            // channelId, uuid and sha256. For example, channelId 7 enters the map as the string
            // "7".
            val rawParamsMap = HashMap<String?, String?>()
            rawParamsMap["timestamp"] = json.timestamp.toString()
            rawParamsMap["appId"] = json.appId.toString()
            rawParamsMap["channelId"] = json.channelId.toString()
            rawParamsMap["uuid"] = json.uuid

            val sha256Hex = getSignatureSha256(
                context.packageManager,
                context.packageName
            )
            // The certificate digest goes into the signature exactly as returned, colons included,
            // whereas json.sha256 below has the colons removed.
            rawParamsMap["sha256"] = sha256Hex

            val rawParams = apiUrl + "?" + buildQueryString(
                rawParamsMap
            )
            val digest = MessageDigest.getInstance("MD5")
            val bytes = digest.digest(rawParams.toByteArray())
            val hexFormat = SqlDispatchFunction(2)
            // Each digest byte passes through the SqlDispatchFunction instance, and the pieces are
            // joined with no separator to form sign.
            md5Hex = bytes.joinToString(
                "",
                transform = hexFormat as (Byte) -> CharSequence
            )
        } catch (e: Exception) {
            // An exception while reading the certificate or hashing leaves sign empty, and the
            // payload is still built and returned.
            e.printStackTrace()
            md5Hex = ""
        }
        json.sign = md5Hex

        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
        // isVPN is true only when the active network has capabilities that list a VPN transport. A
        // null capabilities result counts as no VPN.
        val isVPN = capabilities != null && capabilities.hasTransport(
            NetworkCapabilities.TRANSPORT_VPN
        )
        json.isVPN = isVPN

        var networkType: NetworkType
        // A connected or connecting wired link takes priority over whatever the active network
        // reports.
        val ethernetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET)
        // NETWORK_NO doubles as the signal that the active-network check below still has to run.
        networkType = NetworkType.NETWORK_NO
        if (ethernetInfo != null) {
            val ethState = ethernetInfo.state
            if (ethState != null && (ethState == NetworkInfo.State.CONNECTED || ethState == NetworkInfo.State.CONNECTING)) {
                networkType = NetworkType.NETWORK_ETHERNET
            }
        }

        if (networkType == NetworkType.NETWORK_NO) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo

            // A missing or unavailable active network keeps NETWORK_NO.
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
                val type = activeNetworkInfo.type
                // Every transport other than mobile and Wi-Fi reports as NETWORK_UNKNOWN.
                if (type != ConnectivityManager.TYPE_MOBILE) {
                    if (type == ConnectivityManager.TYPE_WIFI) {
                        networkType = NetworkType.NETWORK_WIFI
                    } else {
                        networkType = NetworkType.NETWORK_UNKNOWN
                    }
                } else {
                    val subtype = activeNetworkInfo.subtype
                    // NR is reported as 5G.
                    if (subtype != TelephonyManager.NETWORK_TYPE_NR) {
                        // Mobile subtypes are matched by numeric value in three groups, mapped to
                        // 2G, 3G and 4G in that order.
                        when (subtype) {
                            1, 2, 4, 7, 11, 16 ->
                                networkType = NetworkType.NETWORK_2G

                            3, 5, 6, 8, 9, 10, 12, 14, 15, 17 ->
                                networkType = NetworkType.NETWORK_3G

                            13, 18 ->
                                networkType = NetworkType.NETWORK_4G

                            else -> {
                                // Unlisted subtypes fall back to the subtype name. A name
                                // containing any of the three CDMA-family strings counts as 3G:
                                // "WCDMA" gives NETWORK_3G, while "LTE_CA" gives NETWORK_UNKNOWN.
                                val subtypeName = activeNetworkInfo.subtypeName
                                networkType = if (subtypeName.contains("TD-SCDMA") || subtypeName.contains("WCDMA") || subtypeName.contains(
                                        "CDMA2000"
                                    )
                                ) {
                                    NetworkType.NETWORK_3G
                                } else {
                                    NetworkType.NETWORK_UNKNOWN
                                }
                            }
                        }
                    } else {
                        networkType = NetworkType.NETWORK_5G
                    }
                }
            } else {
                networkType = NetworkType.NETWORK_NO
            }
        }

        // The enum constant's name is what gets serialized, for example "NETWORK_WIFI".
        json.networkType = networkType.name
        json.oaid = oaid
        json.packageName = context.packageName

        val certHash = getSignatureSha256(
            context.packageManager,
            context.packageName
        )
        // Colons are stripped, so "AB:CD" becomes "ABCD". A null certificate hash leaves sha256
        // null.
        json.sha256 = certHash?.replace(":", "")
        json.randomMark = appVersion
        // Location is always the fixed string "0.0,0.0", not a device reading.
        json.location = "0.0,0.0"

        val batteryManager = context.getSystemService(
            Context.BATTERY_SERVICE
        ) as BatteryManager
        // Battery capacity is read fresh on every call through BatteryManager's capacity property.
        json.battery = batteryManager.getIntProperty(
            BatteryManager.BATTERY_PROPERTY_CAPACITY
        )

        // Serialize to JSON and Base64 encode
        val jsonString =
            Json.encodeToString(HeaderModel.serializer(), json)
        // The JSON is encoded from its UTF-8 bytes, so non-ASCII manufacturer or model names
        // survive decoding.
        val jsonBytes = jsonString.toByteArray(Charsets.UTF_8)
        // Without NO_WRAP, the encoder inserts line breaks, which are not allowed inside an HTTP
        // header value.
        val base64Encoded = Base64.encodeToString(jsonBytes, Base64.NO_WRAP)

        // Add to params list
        params.add("data")
        // "data" and the encoded value form one name/value pair.
        params.add(base64Encoded.trim())

        // headersOf reads the array as alternating names and values, so the two entries yield
        // exactly one header: data with the Base64 JSON as its value.
        return Headers.headersOf(*params.toTypedArray())
    }
}
