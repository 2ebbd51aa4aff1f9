/*
 * Coroutine body that requests url with OkHttp and writes the whole response body into file,
 * returning Unit when the write completes. create copies file and url into a fresh instance for
 * each run. invoke builds that instance, runs invokeSuspend synchronously on the calling thread
 * and returns Unit, so nothing here actually suspends. Any failure, including a checked
 * IOException, leaves invokeSuspend through rethrow with its original type.
 */
package app.wallpaper.worker;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;

import okhttp3.Request;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import kotlin.ResultKt;

public final class DownloadWallpaperFileRoutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public DownloadWallpaperFileRoutine(File file, String url, Continuation completion) {
        super(2, completion);
        this.file = file;
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new DownloadWallpaperFileRoutine(this.file, this.url, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DownloadWallpaperFileRoutine routine = (DownloadWallpaperFileRoutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        routine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File target;
        try {
            // A failed resume value is thrown here, before any file or network work starts.
            ResultKt.throwOnFailure(result);
            target = this.file;
            try {
                // Pre-creating the file is best effort, since FileOutputStream below creates it
                // too.
                target.createNewFile();
            } catch (Exception e) {
                // a failure here shows up when the file is opened for writing
            }
            // A new client is built for each run, and execute blocks until the response headers
            // arrive.
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(this.url);
            // An error status fails the download, so an error page is never saved as the image.
            Response response = client.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                // Closing before throwing releases the connection; the message carries the status
                // code and the URL.
                response.close();
                throw new IOException("HTTP " + response.code() + " for " + this.url);
            }
            FileOutputStream outputStream = new FileOutputStream(target);
            try {
                ResponseBody body = response.body();
                // The entire body is buffered in memory by bytes() and then written in one call.
                outputStream.write(body != null ? body.bytes() : null);
            } finally {
                // Runs in finally so the file handle is released even when reading the body
                // throws.
                outputStream.close();
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates unchanged
        // and no RuntimeException is ever returned; the caller's throw only satisfies the
        // compiler.
        throw (T) thrown;
    }

    public final File file;

    public final String url;
}
