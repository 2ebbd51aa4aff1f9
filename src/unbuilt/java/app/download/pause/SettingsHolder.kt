/*
 * Holds one untyped delegate and implements several unrelated interfaces, each of which casts that
 * delegate to the type it needs, so only the methods that fit how the holder was built can
 * succeed. The Int constructor builds a counter for kind 1, build options for kind 4 and a
 * four-entry list for any other kind. The other constructors take a given value or leave the
 * delegate null. The register methods forward to i1.c with true as the last argument, d and f
 * resume a continuation, the dialog callbacks go to listeners kept in a RewardAdHandler, and
 * getDeviceId falls back to SharedPreferences.
 */
package app.download.pause

import ads.reward.RewardAdHandler
import android.content.DialogInterface
import android.content.SharedPreferences
import android.text.TextUtils
import com.bytedance.sdk.component.utils.mj
import device.AppGlobals
import device.DeviceIdProvider
import dialog.DialogListener
import download.DownloadRecord
import hooks.Hook
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.reflect.KClass
import options.BuildOptions
import org.json.JSONObject
import util.AdManager

class SettingsHolder : B3.h_2<Any?>, DialogListener, Hook, l3.g_2 {
	@JvmField
	var delegate: Any? = null
	
	constructor(value: Any?) {
		delegate = value
	}
	
	// The kind picks which delegate this holder wraps
	constructor(initValue: Int) {
		// Kinds other than 1 and 4, including 0, get the list.
		when(initValue) {
			1 -> delegate = AtomicInteger(0)
			4 -> {
				val options = BuildOptions()
				options.enabled = true
				options.strict = false
				delegate = options
			}
			
			else -> {
				val list = ArrayList<Any>()
				delegate = list
				list.add(IndexedEntry(2))
				list.add(PlainEntry())
				list.add(IndexedEntry(0))
				list.add(IndexedEntry(1))
			}
		}
	}
	
	/**
	 * Leaves delegate null, so it must be assigned before any method that casts it is called.
	 */
	constructor()
	
	override fun a(kClass: KClass<*>, serializer: e3.b<*>) {
		// The serializer is wrapped in l3.a_2 before registration, while b wraps its provider in
		// l3.b instead, and both then use the same q call.
		val argless = l3.a_2(serializer)
		(delegate as i1.c).q(kClass, argless, true)
	}
	
	override fun b(kClass: KClass<*>, provider: Function1<*, *>) {
		val withArguments = l3.b(provider)
		(delegate as i1.c).q(kClass, withArguments, true)
	}
	
	override fun c(kClass: KClass<*>, provider: Function1<*, *>) = (delegate as i1.c).n(kClass, provider, true)
	
	override fun g(
		baseClass: KClass<*>,
		actualClass: KClass<*>,
		serializer: e3.b<*>,
	) = (delegate as i1.c).p(baseClass, actualClass, serializer, true)
	
	override fun h(kClass: KClass<*>, provider: Function1<*, *>) = (delegate as i1.c).o(kClass, provider, true)
	
	/**
	 * The failure goes to the suspended caller as an exception, while f hands over the whole
	 * response object as the success value.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun d(call: B3.e<Any?>, e: Throwable) = (delegate as Continuation<Any?>).resumeWith(Result.failure(e))
	
	@Suppress("UNCHECKED_CAST")
	override fun f(call: B3.e<Any?>, response: B3.S<Any?>) = (delegate as Continuation<Any?>).resumeWith(Result.success(response))
	
	fun getDeviceId(): String? {
		val deviceId: String? = (AppGlobals.instance.deviceIdProvider as DeviceIdProvider).fetchDeviceId()
		// An id from the provider is used unless it is null, empty or "0". Otherwise the stored
		// device_id is read, and it defaults to "0" when absent.
		if(!TextUtils.isEmpty(deviceId) && "0" != deviceId) {
			return deviceId
		}
		return (delegate as SharedPreferences).getString("device_id", "0")
	}
	
	override fun onPositiveButton(di: DialogInterface?) {
		// Clicks go to the listeners held in activityRef and fallbackAction, each with its
		// matching button constant, and a null listener turns the click into a no-op.
		val listener = (delegate as RewardAdHandler).activityRef as DialogInterface.OnClickListener?
		listener?.onClick(di, DialogInterface.BUTTON_POSITIVE)
	}
	
	override fun onNegativeButton(di: DialogInterface?) {
		val listener = (delegate as RewardAdHandler).fallbackAction as DialogInterface.OnClickListener?
		listener?.onClick(di, DialogInterface.BUTTON_NEGATIVE)
	}
	
	override fun onCancel(di: DialogInterface?) {
		val listener = (delegate as RewardAdHandler).reporter as DialogInterface.OnCancelListener?
		if(listener != null && di != null) {
			// Runs only when both the listener and the dialog are non-null, because onCancel takes
			// a non-null DialogInterface.
			listener.onCancel(di)
		}
	}
	
	companion object {
		@JvmField
		var instance: SettingsHolder? = null
		
		@JvmStatic
		fun reportMiuiMarketFail(error: Int, record: DownloadRecord) {
			val json = JSONObject()
			try {
				// If putOpt throws, the error goes to mj.t and the report is still sent, without
				// the fail code.
				json.putOpt("download_miui_market_fail_code", error)
			} catch(e: Exception) {
				mj.t(e)
			}
			AdManager.report("get_miui_market_compliance_error", json, record)
		}
	}
}
