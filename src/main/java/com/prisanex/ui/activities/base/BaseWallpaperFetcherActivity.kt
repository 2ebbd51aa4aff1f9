package com.prisanex.ui.activities.base

import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.ui.callbacks.SwitchProvider
import com.lvxingetch.wallhome.R
import com.prisanex.data.models.Wallpaper
import com.prisanex.data.workers.WallpaperApplier
import com.prisanex.data.workers.WallpaperDownloader
import db.SqlDispatchFunction
import java.io.File
import java.util.UUID
import util.showDialog

/**
 * An activity that downloads a wallpaper's image to a file with WallpaperDownloader and, when
 * asked, sets it as the wallpaper with WallpaperApplier; both run once the storage permission is
 * granted where it is needed. The outcome comes to onDownloadFinished/onDownloadError and
 * onWallpaperApplied.
 */
abstract class BaseWallpaperFetcherActivity : BasePermissionsRequestActivity() {

    @Suppress("UNCHECKED_CAST")
    val workManager: WorkManager by lazy(SwitchProvider(this, 18) as () -> WorkManager)

    /** The wallpaper waiting for the permission, and whether to apply it once downloaded. */
    private var pendingWallpaper: Wallpaper? = null
    /**
     * Only the last request is kept: a second tap before the permission answer replaces the first.
     */
    private var applyPending = false

    /** The progress dialog (SqlDispatchFunction kind 19) while the work runs. */
    private var progressDialog: AlertDialog? = null

    fun startDownload(wallpaper: Wallpaper) = fetch(wallpaper, false)

    fun startApply(wallpaper: Wallpaper) = fetch(wallpaper, true)

    private fun fetch(wallpaper: Wallpaper, apply: Boolean) {
        pendingWallpaper = wallpaper
        applyPending = apply
        requestStoragePermission()
    }

    override fun onPermissionsAccepted() {
        super.onPermissionsAccepted()
        // Cleared before the work starts, so a repeated grant doesn't download twice.
        val wallpaper = pendingWallpaper ?: return
        pendingWallpaper = null
        // The file is named after the url's last path segment: ".../walls/sea.jpg" gives sea.jpg.
        // A url with no path uses the wallpaper's name.
        val file = File(downloadsDir(), Uri.parse(wallpaper.url).lastPathSegment ?: wallpaper.name)
        val download = OneTimeWorkRequestBuilder<WallpaperDownloader>()
            .setInputData(
                workDataOf(WallpaperDownloader.URL_KEY to wallpaper.url, WallpaperDownloader.PATH_KEY to file.absolutePath)
            )
            .build()
        progressDialog = showDialog(SqlDispatchFunction(19))
        if (applyPending) {
            // The applier gets the file's path from the downloader's output.
            val apply = OneTimeWorkRequestBuilder<WallpaperApplier>().build()
            // The observer is set before enqueueing, so no state change is missed.
            observeWork(apply.id) { succeeded -> onWallpaperApplied(succeeded) }
            // The applier runs only after the download succeeds. A failed download marks it failed
            // too, which reports as not applied.
            workManager.beginWith(download).then(apply).enqueue()
        } else {
            observeWork(download.id) { succeeded ->
                if (succeeded) onDownloadFinished(file, fileUri(file)) else onDownloadError()
            }
            workManager.enqueue(download)
        }
    }

    private fun observeWork(id: UUID, onFinished: (Boolean) -> Unit) {
        workManager.getWorkInfoByIdLiveData(id).observe(this) { info ->
            if (info != null && info.state.isFinished) {
                progressDialog?.let { SqlDispatchFunction(18)(it) }
                // Cleared so a later report has no dialog left to close.
                progressDialog = null
                onFinished(info.state == WorkInfo.State.SUCCEEDED)
            }
        }
    }

    /**
     * The public Pictures folder below Android 10 (where the permission is asked), the app's own
     * one from Android 10 on.
     */
    private fun downloadsDir(): File =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // getExternalFilesDir gives null when shared storage is unavailable; then the internal
            // files folder is used.
            getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(filesDir, Environment.DIRECTORY_PICTURES)
        } else {
            // Below Android 10 the file goes to Pictures/<app name>.
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name))
        }

    /** The file's content uri for other apps, or null when the file provider can't give one. */
    private fun fileUri(file: File): Uri? =
        try {
            // getUriForFile throws for a file outside the provider's configured paths; that case
            // gives null.
            FileProvider.getUriForFile(this, FILE_PROVIDER_AUTHORITY, file)
        } catch (e: Exception) {
            null
        }

    open fun onDownloadFinished(file: File, uri: Uri?) {}

    open fun onDownloadError() {}

    open fun onWallpaperApplied(applied: Boolean) {}

    companion object {
        const val FILE_PROVIDER_AUTHORITY = "com.lvxingetch.wallhome.fileprovider"
    }
}
