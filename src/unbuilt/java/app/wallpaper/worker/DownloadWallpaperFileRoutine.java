package app.wallpaper.worker;

import continuations.SuspendLambda;

import coroutines.Continuation;

import functions.Function2;

import intrinsics.CoroutineSingletons;

import java.io.File;
import java.io.FileOutputStream;

import kotlin.Unit;

import okhttp.Builder;
import okhttp.OkHttpClient;
import okhttp.Response;
import okhttp.ResponseBody;

import results.Results;

public final class DownloadWallpaperFileRoutine extends SuspendLambda implements Function2 {

    public DownloadWallpaperFileRoutine(File file, String url, Continuation completion) {
        super(2, completion);
        this.file = file;
        this.url = url;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A fresh instance per call keeps file and url and binds to the new completion.
        return new DownloadWallpaperFileRoutine(this.file, this.url, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DownloadWallpaperFileRoutine routine = (DownloadWallpaperFileRoutine) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once and always returns Unit, ignoring whatever invokeSuspend produced.
        routine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File target;
        try {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Surfaces an exception delivered by a failed resume before any work begins.
            Results.throwOnFailure(result);
            target = this.file;
            try {
                target.createNewFile();
            } catch (Exception e) {
                // a failure here shows up when the file is opened for writing
            }
            OkHttpClient client = new OkHttpClient();
            Builder builder = new Builder();
            builder.url(this.url);
            // The response status is not checked, so an error page body is written like any other
            // body.
            Response response = client.newCall(builder.build()).execute();
            FileOutputStream outputStream = new FileOutputStream(target);
            ResponseBody body = response.body;
            // The whole body is held in memory before writing, and an existing file is
            // overwritten.
            outputStream.write(body != null ? body.bytes() : null);
            outputStream.close();
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            // Any exception, checked ones included, reaches the caller unchanged.
            throw rethrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final File file;

    public final String url;
}
