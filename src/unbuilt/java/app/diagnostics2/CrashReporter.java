/*
 * Keeps a single lazily created reporter that holds the application context and uploads ANR
 * reports given as JSON. Before posting, the upload writes the report to a file in a CrashLogJava
 * folder under the storage directory. It deletes that file only after the post returns error code
 * 0, and it swallows every failure.
 */
package app.diagnostics2;

import core.AppGlobals;

import core.Executors;

import helpers.ColorHelpers;

import utils.PackageUtilsKt;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

import org.json.JSONObject;

public final class CrashReporter {
    public static volatile CrashReporter instance;
    public volatile Context appContext;

    /**
     * Builds the instance on the first call and captures the global context at that moment; later
     * calls return the stored object without reading the context again.
     */
    public static CrashReporter getInstance() {
        if (instance == null) {
            Context context = AppGlobals.context;
            CrashReporter crashReporter = new CrashReporter();
            crashReporter.appContext = context;
            instance = crashReporter;
        }
        return instance;
    }

    /**
     * Does nothing for null or empty JSON; an object with at least one key goes through write,
     * post and cleanup, and any Throwable along the way ends the attempt silently.
     */
    public final void uploadAnrLog(JSONObject jSONObject) {
        if (jSONObject != null && jSONObject.length() > 0) {
            try {
                AppGlobals.settings.refresh();
                Context context = this.appContext;
                File file = new File(PackageUtilsKt.getStorageDir(context), "CrashLogJava");
                // The name is anr_ followed by the current nanoTime and then .npth, for example
                // anr_123456789.npth, so names differ between calls.
                StringBuilder sb = new StringBuilder("anr_");
                sb.append(String.valueOf(System.nanoTime()));
                String savedPath = ColorHelpers.writeJsonFile(file, sb.toString() + ".npth", jSONObject);
                // Added only after writeJsonFile has returned, so the posted body carries this
                // field.
                jSONObject.put("upload_scene", "direct");
                // the saved copy is only removed after a successful upload
                if (Executors.post("https://apmplus.volces.com/apm/collect/crash", jSONObject.toString(), true).errorCode == 0
                        && !TextUtils.isEmpty(savedPath)) {
                    // Deletion happens only after an error code of 0 and a non-empty path, so a
                    // failed post or an empty path keeps the saved file.
                    File file2 = new File(savedPath);
                    if (file2.exists()) {
                        file2.delete();
                    }
                }
            } catch (Throwable unused) {
            }
        }
    }
}
