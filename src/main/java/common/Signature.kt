package common

import android.content.pm.PackageManager

/**
 * The installed package's signature as its character string; null when it has none.
 */
@Suppress("DEPRECATION")
fun getSignature(packageManager: PackageManager, packageName: String): String? =
    packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        .signatures?.firstOrNull()?.toCharsString()
