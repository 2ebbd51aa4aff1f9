package util

import android.content.pm.PackageManager
import java.security.MessageDigest

/**
 * The query string a request header is signed over: the pairs sorted by key, as key=value joined
 * with &.
 */
fun buildQueryString(params: Map<String?, String?>): String =
    params.entries.sortedBy { it.key }.joinToString("&") { "${it.key}=${it.value}" }

/**
 * The SHA-256 of the installed package's signing certificate, as colon-separated uppercase hex;
 * null when the package has no signature.
 */
@Suppress("DEPRECATION")
fun getSignatureSha256(packageManager: PackageManager, packageName: String): String? {
    // Only the first signature is hashed when the package has several.
    val signature = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        .signatures?.firstOrNull() ?: return null
    // Each byte becomes two uppercase hex digits, so bytes 0x0A and 0xFF give "0A:FF". SHA-256
    // yields 32 such pairs.
    return MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
        .joinToString(":") { "%02X".format(it) }
}
