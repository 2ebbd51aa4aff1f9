package com.prisanex.data.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.wallpaper.worker.DownloadWallpaperFileRoutine
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Saves the image at URL_KEY to the file at PATH_KEY (DownloadWallpaperFileRoutine); its output
 * holds the file's path under PATH_KEY, which WallpaperApplier reads when chained after it.
 */
class WallpaperDownloader(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    @Suppress("UNCHECKED_CAST")
    override suspend fun doWork(): Result {
        val url = inputData.getString(URL_KEY) ?: return Result.failure()
        val path = inputData.getString(PATH_KEY) ?: return Result.failure()
        val file = File(path)
        return try {
            // The parent folders are made first. If that fails, the write below fails and the
            // worker returns failure.
            file.parentFile?.mkdirs()
            withContext(Dispatchers.IO, DownloadWallpaperFileRoutine(file, url, null) as suspend CoroutineScope.() -> Unit)
            // The absolute path goes out under PATH_KEY, the key a chained WallpaperApplier reads.
            Result.success(workDataOf(PATH_KEY to file.absolutePath))
        } catch (e: Exception) {
            // Failure, not retry, so WorkManager does not run this again.
            Result.failure()
        }
    }

    companion object {
        /**
         * These keys are stored in queued work data, so renaming them breaks work already
         * enqueued.
         */
        const val URL_KEY = "wallpaper_url"
        const val PATH_KEY = "wallpaper_file_path"
    }
}
