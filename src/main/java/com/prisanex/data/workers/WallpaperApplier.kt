package com.prisanex.data.workers

import android.app.WallpaperManager
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Sets the image file at WallpaperDownloader.PATH_KEY (the downloader's output when chained after
 * it) as the wallpaper of the home and lock screens, through WallpaperManager.
 */
class WallpaperApplier(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        // Without a path there is nothing to set. Failure also stops any work chained after this
        // one.
        val path = inputData.getString(WallpaperDownloader.PATH_KEY) ?: return Result.failure()
        return try {
            withContext(Dispatchers.IO) {
                File(path).inputStream().use {
                    // A null crop hint uses the whole image, and the two flags set the home and
                    // lock screens in one call.
                    WallpaperManager.getInstance(applicationContext)
                        .setStream(it, null, true, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
                }
            }
            Result.success()
        } catch (e: Exception) {
            // Any error, a missing file included, ends as failure, not retry.
            Result.failure()
        }
    }
}
