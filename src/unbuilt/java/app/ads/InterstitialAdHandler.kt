// Library parts of app.ads.InterstitialAdHandler (KPermissions' request, Coil's request options and
// network observer, a Retrofit body converter and the CSJ download library's market callback), moved
// out of the built class unchanged; the Baidu interstitial listener stays in src/main/java/app/ads/InterstitialAdHandler.kt.

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fondesa.kpermissions.request.runtime.ResultLauncherRuntimePermissionHandler
import app.download.AppContextProvider
import common.ColorHelpers
import converter.ValueConverter
import app.download.pause.SettingsHolder
import download.DownloadRecord
import encoding.EncodingStrategy
import helpers.ImageCacheBase
import http.ContentType
import imaging.BitmapConfigHolder
import imaging.ConnectivityCallbacks
import imaging.DefaultPlatform
import imaging.HardwareBitmapChecker
import loading.CachePolicy
import loading.ErrorResult
import loading.ImageRequest
import loading.LoadRequest
import loading.NullRequestDataException
import manager.AdManager
import market.MarketIntents
import model.AppInfoProvider
import network.NetworkObserver
import network.NetworkStateCallback
import permissions.PermissionHandler
import permissions.PermissionRequest
import serialization.TextFormat
import sizing.Scale
import sizing.Size
import ui.view.UndefinedDimension
import ui.image.ImageViewTarget
import org.json.JSONObject
    /**
     * Swaps the first two arguments, so packageName becomes primaryRef and secondary becomes
     * secondaryRef.
     */
    constructor(secondary: Any?, packageName: String?, tertiary: Any?) :
            this(packageName, secondary, tertiary)

    constructor(
        connectivityManager: ConnectivityManager,
        adsManager: ConnectivityCallbacks?
    ) : this(connectivityManager, adsManager, null) {
        // The callback is bound to this handler and watches networks with internet capability. It
        // is kept in tertiaryRef so that shutdown can unregister the same instance. Each handler
        // built this way registers one callback.
        val callback = NetworkStateCallback(this)
        this.tertiaryRef = callback
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
            callback
        )
    }

    constructor() : this(null, null, null)

    companion object {
        @JvmStatic
        fun canUseHardwareConfig(request: LoadRequest, config: Bitmap.Config): Boolean {
            // Non-hardware configs are always usable. A hardware config needs allowHardware, plus
            // either no target or a target view that is detached or hardware-accelerated. For
            // example, an attached view without acceleration returns false.
            if (!ImageCacheBase.isHardwareConfig(config)) { return true }

            if (request.allowHardware) {
                if (request.target == null) {
                    return true
                }

                val view = (request.target as ImageViewTarget).imageView
                return !view.isAttachedToWindow || view.isHardwareAccelerated
            }
            return false
        }

        @JvmStatic
        fun buildErrorResult(request: LoadRequest, th: Throwable): ErrorResult {
            // A NullRequestDataException prefers the fallback drawable and uses the error drawable
            // only if the fallback resolves to null. Any other throwable goes straight to the
            // error drawable.
            val intelQualSvg3: Drawable? = if (th is NullRequestDataException) {
                val drawable = request.defaults.fallback
                val resolved = DefaultPlatform.resolveDrawable(request, request.fallbackDrawable, request.fallbackResId, drawable)
                if (resolved == null) {
                    val drawable2 = request.defaults.error
                    DefaultPlatform.resolveDrawable(request, request.errorDrawable, request.errorResId, drawable2)
                } else {
                    resolved
                }
            } else {
                val drawable3 = request.defaults.error
                DefaultPlatform.resolveDrawable(request, request.errorDrawable, request.errorResId, drawable3)
            }
            return ErrorResult(intelQualSvg3, request, th)
        }

        @JvmStatic
        fun updateNetworkState(handler: InterstitialAdHandler, network: Network?, isIgnoredNetwork: Boolean) {
            // Online means any known network has internet capability, except that the network
            // passed in is not queried and counts as isIgnoredNetwork. Example: if the only
            // networks are the passed one and one without internet, and isIgnoredNetwork is false,
            // the result is offline.
            val activeNetwork = (handler.primaryRef as ConnectivityManager).allNetworks.any {
                if (it == network) {
                    isIgnoredNetwork
                } else {
                    (handler.primaryRef as ConnectivityManager).getNetworkCapabilities(it)
                        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                }
            }

            val manager = (handler.secondaryRef as ConnectivityCallbacks)
            // The update runs under the manager's lock, the same lock adjustConfig holds while
            // reading isOnline. When loaderRef no longer yields an object, the manager is shut
            // down instead of being updated.
            synchronized(manager) {
                if (manager.loaderRef.get() != null) {
                    manager.isOnline = activeNetwork
                } else {
                    manager.shutdown()
                }
            }
        }
    }

    fun requestPermissions(): PermissionRequest {
        // Both the permission names and a SettingsHolder are required. A null in either throws
        // IllegalArgumentException before any fragment work.
        val list: Array<String> = primaryRef as Array<String>? ?:
        throw IllegalArgumentException("The permissions names are necessary.")

        val settingsHolder = secondaryRef as SettingsHolder? ?:
        throw IllegalArgumentException("A runtime handler is necessary to request the" +
                " permissions.")


        val obj = settingsHolder.delegate as FragmentManager
        // A fragment under the tag is reused only if it is a PermissionHandler; otherwise a new
        // handler is added. commitAllowingStateLoss does not throw when the state is already
        // saved, but it only schedules the add, so the handler may not be attached yet when the
        // request is built.
        var fragment = obj.findFragmentByTag("KPermissionsFragment") as? PermissionHandler
        if (fragment == null) {
            val handler = ResultLauncherRuntimePermissionHandler()
            fragment = handler
            obj.beginTransaction()
                .add(
                    handler,
                    "KPermissionsFragment"
                )
                .commitAllowingStateLoss()
        }
        return PermissionRequest(tertiaryRef as FragmentActivity, list, fragment)
    }

    override fun isOnline(): Boolean {
        (primaryRef as ConnectivityManager).allNetworks.forEach {
            if ((primaryRef as ConnectivityManager).getNetworkCapabilities(it)
                           ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                return true
            }
        }
        return false
    }

    override fun convert(obj: Any?): Any? {
        // Encodes obj with the TextFormat behind tertiaryRef's delegate and the EncodingStrategy
        // in secondaryRef, then wraps the string as a body of the ContentType in primaryRef. A
        // null tertiaryRef makes the !! throw.
        val settingsHolder = tertiaryRef as SettingsHolder?
        val drawable = primaryRef as ContentType?
        val type = secondaryRef as EncodingStrategy?
        val drawable2 = (settingsHolder!!.delegate as TextFormat).encodeToString(type, obj)
        return ImageCacheBase.createBody(drawable2, drawable)
    }

    fun buildRequestOptions(
        request: LoadRequest,
        size: Size
    ): ImageRequest {
        // ARGB_8888 replaces the requested config in two cases. The first is when transformations
        // are present and the config is not in supportedConfigs. The second is when the config is
        // hardware and either canUseHardwareConfig or the checker in tertiaryRef rejects it for
        // this size, such as a hardware config with an attached, non-accelerated target.
        val config = if ((!request.transformations.isEmpty() &&
                    !BitmapConfigHolder.supportedConfigs.contains(request.bitmapConfig))
            || (ImageCacheBase.isHardwareConfig(request.bitmapConfig)
                    && (!canUseHardwareConfig(request, request.bitmapConfig) ||
                    !(tertiaryRef as HardwareBitmapChecker).allowHardware(size)))) {
            Bitmap.Config.ARGB_8888
        } else {
            request.bitmapConfig
        }

        // An undefined width or height forces FIT, whatever scale the request asked for.
        val scale = if (size.width == UndefinedDimension.UNDEFINED
            || size.height == UndefinedDimension.UNDEFINED) {
            Scale.FIT
        } else {
            request.scale
        }

        // Colour space and disk cache key are left null. RGB 565 is allowed only for a non-ALPHA_8
        // config, when the request allows it and has no transformations.
        return ImageRequest(
            request.getContext(),
            config,
            null,
            size,
            scale,
            DefaultPlatform.allowInexactSize(request),
            config != Bitmap.Config.ALPHA_8
                    && request.allowRgb565
                    && request.transformations.isEmpty(),
            request.premultipliedAlpha,
            null,
            request.headers,
            request.tags,
            request.parameters,
            request.memoryCachePolicy,
            request.diskCachePolicy,
            request.networkCachePolicy)
    }

    fun getVersionInfo(): MutableMap<String, Any?> {
        val context = primaryRef as Context
        val map1 = (secondaryRef as AppInfoProvider).getVersionMap() as MutableMap<String, Any?>?

        val listOf = listOf(
            "app_version",
            "version_name"
        )
        if (map1 != null) {
            // The provider's map is returned as is only when it is non-empty and holds app_version
            // or version_name, plus both version_code and update_version_code. A partial map is
            // filled in place below, so the provider's own map object is modified.
            if (map1.isNotEmpty() && (listOf.any(map1::containsKey)
                        && map1.containsKey("version_code") && map1.containsKey("update_version_code"))) {
                return map1
            }
        }
        var map: MutableMap<String, Any?>? = map1 ?: HashMap(4)

        try {
            // From here, version_name and version_code always come from the package info and
            // overwrite provider values, while an existing update_version_code is kept. Otherwise
            // update_version_code is taken from the UPDATE_VERSION_CODE meta-data entry, or from
            // version_code when that entry is missing. Any throwable, including a null
            // applicationInfo, switches to the reflective path.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 128)
            val versionNameStored = packageInfo.versionName
            val versionCodeStored = packageInfo.versionCode
            map!!.put("version_name", versionNameStored)
            map.put("version_code", versionCodeStored)

            if (map["update_version_code"] != null) {
                return map
            }
            var obj = packageInfo.applicationInfo!!.metaData?.get("UPDATE_VERSION_CODE")
            if (obj == null) {
                obj = map["version_code"]
            }
            map.put("update_version_code", obj)

        } catch (th: Throwable) {
            // Fall back to the build config fields, looked up by reflection
            val solver = ColorHelpers.findBuildConfigClass(context)
            // The looked-up field is cached in ColorHelpers. If the field is missing, the cache
            // stays null and the lookup is repeated on the next call.
            if (ColorHelpers.versionNameField == null && solver != null) {
                try {
                    ColorHelpers.versionNameField =
                        solver.getDeclaredField("VERSION_NAME")
                } catch (unused: NoSuchFieldException) {

                }
            }
            val field = ColorHelpers.versionNameField
            var name: String? = ""
            if (field != null) {
                try {
                    // Reading with a null receiver gets the static value. A failed read or a
                    // non-String value leaves the name empty.
                    name = field[null] as String?
                } catch (unused2: Throwable) {
                    name = ""
                }
            }
            map!!.put("version_name", name)

            val solver2 = ColorHelpers.findBuildConfigClass(context)
            if (ColorHelpers.versionCodeField == null && solver2 != null) {
                try {
                    ColorHelpers.versionCodeField =
                        solver2.getDeclaredField("VERSION_CODE")
                } catch (unused3: NoSuchFieldException) {

                }
            }
            val field2 = ColorHelpers.versionCodeField
            // Stays -1 when VERSION_CODE is missing, unreadable or not an Int. With no build
            // config class at all, the map ends with an empty name, version_code -1 and, unless
            // already set, update_version_code -1.
            var num = -1
            if (field2 != null) {
                try {
                    val obj2 = field2[null] as? Int
                    if (obj2 != null) {
                        num = obj2
                    }
                } catch (unused4: Throwable) {
                }
            }

            map.put("version_code", num)
            if (map["update_version_code"] == null) {
                map.put("update_version_code", map["version_code"])
            }
        }

        return map!!
    }

    fun adjustConfig(
        request: ImageRequest
    ): ImageRequest {
        var requestA: ImageRequest = request
        var config = requestA.bitmapConfig
        var disableConstraint = requestA.networkCachePolicy
        // The request is rebuilt only if one of the two checks below changes a value; otherwise
        // the same instance is returned.
        var changed = false

        if (ImageCacheBase.isHardwareConfig(config) && !(tertiaryRef as HardwareBitmapChecker).allowHardwareInBackground()) {
            config = Bitmap.Config.ARGB_8888
            changed = true
        }
        if (requestA.networkCachePolicy.readEnabled) {
            val callbacks = secondaryRef as ConnectivityCallbacks
            // The observer registration and the isOnline read share the lock that
            // updateNetworkState takes when writing isOnline. For example, a request with network
            // reads enabled while isOnline is false comes back with networkCachePolicy DISABLED
            // and every other field copied.
            val handle_hoists_and_inspect: Boolean = synchronized(callbacks) {
                callbacks.registerNetworkObserver()
                callbacks.isOnline
            }

            if (!handle_hoists_and_inspect) {
                disableConstraint = CachePolicy.DISABLED
                changed = true
            }
        }
        if (changed) {
            requestA = ImageRequest(
                requestA.context,
                config,
                requestA.colorSpace,
                requestA.size,
                requestA.scale,
                requestA.allowInexactSize,
                requestA.allowRgb565,
                requestA.premultipliedAlpha,
                requestA.diskCacheKey,
                requestA.headers,
                requestA.tags,
                requestA.parameters,
                requestA.memoryCachePolicy,
                requestA.diskCachePolicy,
                disableConstraint
            )

        }

        return requestA
    }

    /**
     * Unregisters the callback added by the ConnectivityManager constructor, so this needs a
     * handler built that way.
     */
    override fun shutdown() {
        (primaryRef as ConnectivityManager).unregisterNetworkCallback(tertiaryRef as NetworkStateCallback)
    }

    override fun onMarketResult(z: Boolean) {
        val nativeA = secondaryRef as DownloadRecord
        // A false result opens the market details page for the id from the record's gs(), unless
        // primaryRef is open_market. The success or failure event is reported either way, with the
        // JSONObject in tertiaryRef.
        if (!z && "open_market" != primaryRef as String?) {
            ImageCacheBase.startMarketIntent(
                MarketIntents.openMarketUri(AppContextProvider.getContext(), Uri.parse("market://details?id=" + nativeA.gs())),
                nativeA,
                false
            )
        }
        AdManager.reportEvent(if (z) "market_delay_success" else "market_delay_failed", tertiaryRef as JSONObject?, nativeA)
        if (z) {
            AppContextProvider.getExceptionHandler()
            AppContextProvider.getContext()
        }
    }
