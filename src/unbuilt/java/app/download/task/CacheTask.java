/*
 * Performs one of four background jobs chosen by kind, reading target, argument and key
 * differently for each. Kind 0 hands a list and id to a UrlKeyMapper. Kind 1 reads the stream
 * returned for a string argument, decodes it downsampled to icon size and caches the bitmap under
 * key. Kind 2 parses the downloaded APK and reports it to a global status listener and a callback
 * obtained for the download. Any other kind detaches listeners from a pooled entry for a URL,
 * releases the entry once none remain, and purges long-released entries at most every five
 * minutes.
 */
package app.download.task;

import downloads.ActiveCacheEntry;
import downloads.CacheEntry;
import downloads.DownloadGlobals;
import downloads.ListenerHolder;
import downloads.PendingCallback;
import downloads.UrlKeyRegistry;

import icons.IconCache;
import icons.IconLoader;

import apk.ApkParser;

import mapping.UrlKeyMapper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.mj;
import com.ss.android.socialbase.downloader.downloader.h_2;
import com.ss.android.socialbase.downloader.downloader.yb;
import com.ss.android.socialbase.downloader.e.e;
import com.ss.android.socialbase.downloader.eg.qc;
import com.ss.android.socialbase.downloader.g.i;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ads.AdManager;

import hooks.StatusRegistry;

import pool.EntryPool;
import pool.PoolController;

import registry.IdRegistries;
import registry.IdRegistry;

import status.StatusListener;

public final class CacheTask implements Runnable {

    /**
     * Selects the branch in run: 0, 1, 2, or any other value for the release path.
     */
    public final int kind;
    /**
     * Cast per kind to UrlKeyMapper, IconLoader, the download info, or PoolController.
     */
    public final Object target;

    /**
     * A List for kind 0, a string for kind 1 and the release path, and a Context for kind 2.
     */
    public final Object argument;

    /**
     * List id for kind 0, cache key for kind 1, a flag for kind 2 where 1 forces the parsed
     * package name, and a listener id for the release path where 0 means all listeners.
     */
    public final int key;

    public CacheTask(int key, Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.key = key;
    }

    @Override
    public final void run() {
        ByteArrayOutputStream byteArrayOutputStream;
        ByteArrayInputStream boundsStream;
        int id = this.key;
        Object extraInfo = this.argument;
        switch (kind) {
            case 0:
                try {
                    ((UrlKeyMapper) target).handleList((List) extraInfo, id);
                } catch (Exception ex) {
                    mj.t(ex);
                }
                return;
            case 1:
                InputStream input = null;
                byteArrayOutputStream = null;
                boundsStream = null;
                ByteArrayInputStream decodeStream = null;
                try {
                    e response = h_2.t(true, 0, (String) extraInfo, null);
                    // Returning here still runs the finally block, which then receives all four
                    // streams as null.
                    if (response == null) {
                        return;
                    }
                    input = response.t();
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // Copies in 1024-byte chunks until read returns a negative count at end of
                    // stream.
                    byte[] bytes = new byte[1024];
                    while (true) {
                        int read = input.read(bytes);
                        if (read < 0) {
                            break;
                        } else {
                            byteArrayOutputStream.write(bytes, 0, read);
                        }
                    }
                    byteArrayOutputStream.flush();
                    // The bytes are wrapped twice because decoding the bounds consumes the first
                    // stream, and the pixels need an unread one.
                    boundsStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    decodeStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
                    // read the bounds first to pick a sample size for a 44dp icon
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(boundsStream, null, options);
                    // 44dp converted to pixels and rounded to nearest, e.g. density 2.75 gives 44
                    // * 2.75 + 0.5 = 121.5, truncated to 121.
                    int iconSize = (int) (44.0f * h_2.vz().getResources().getDisplayMetrics().density + 0.5f);
                    int outWidth = options.outWidth;
                    int sampleSize = 1;
                    if (outWidth > iconSize || options.outHeight > iconSize) {
                        // Takes the smaller of the rounded width and height ratios so neither side
                        // drops far below the icon size, e.g. 512x256 with iconSize 121 gives
                        // min(4, 2) = 2; a ratio under 0.5 rounds to 0, which BitmapFactory treats
                        // like 1.
                        sampleSize = Math.min(Math.round(outWidth / ((float) iconSize)), Math.round(options.outHeight / ((float) iconSize)));
                    }
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    // Decodes from the second stream with the sample size; the result is stored
                    // under key even if decoding yields null.
                    Bitmap bitmap = BitmapFactory.decodeStream(decodeStream, null, options);
                    ((IconCache) ((IconLoader) target).cache).put(id, bitmap);
                } catch (Exception ex) {
                    mj.t(ex);
                } finally {
                    // i.t receives all four streams whether or not each was opened.
                    i.t(input, byteArrayOutputStream, boundsStream, decodeStream);
                }
                return;
            case 2:
                StatusListener statusListener = StatusRegistry.getInstance().listener;
                yb downloader = yb.er((Context) extraInfo);
                com.ss.android.socialbase.downloader.yb.h_2 downloadInfo = (com.ss.android.socialbase.downloader.yb.h_2) target;
                qc statusCallback = downloader.e(downloadInfo.yb());
                // APK parsing is skipped when neither the listener nor the callback exists to
                // receive a result.
                if (statusListener != null || statusCallback != null) {
                    // The download's file is built from le() as the directory and tx() as the file
                    // name.
                    File file = new File(downloadInfo.le(), downloadInfo.tx());
                    if (file.exists()) {
                        try {
                            PackageInfo packageInfo = ApkParser.parse(downloadInfo, file);
                            if (packageInfo != null) {
                                // Key 1 or an empty zx() selects the package name parsed from the
                                // APK; otherwise zx() is used.
                                String packageName = (id == 1 || TextUtils.isEmpty(downloadInfo.zx())) ? packageInfo.packageName : downloadInfo.zx();
                                if (statusListener != null) {
                                    int downloadId = downloadInfo.yb();
                                    downloadInfo.dt();
                                    // The listener gets status 1 with the download id, while the
                                    // callback gets status 1 with the info and the chosen package
                                    // name.
                                    statusListener.onStatus(downloadId, 1);
                                }
                                if (statusCallback != null) {
                                    statusCallback.t(1, downloadInfo, packageName, "");
                                }
                            }
                        } catch (Exception ex) {
                            mj.t(ex);
                        }
                    }
                }
                return;
            default:
                EntryPool pool = ((PoolController) target).pool;
                String url = (String) extraInfo;
                if (!TextUtils.isEmpty(url)) {
                    // When the setting equals 1, entries are looked up by the key the mapper
                    // derives from the URL rather than by the raw URL.
                    int filterByKey = DownloadGlobals.settings().optInt("filter_download_url_key", 0) == 1 ? 1 : 0;
                    UrlKeyMapper mapper = UrlKeyRegistry.mapper;
                    String mappedKey = mapper.keyFor(url);
                    ConcurrentHashMap entries = pool.entries;
                    // Falls back to the raw URL whenever filtering is off or the mapper returned
                    // an empty key.
                    CacheEntry entry = (filterByKey == 0 || TextUtils.isEmpty(mappedKey)) ? (CacheEntry) entries.get(url) : (CacheEntry) entries.get(mappedKey);
                    if (entry != null) {
                        ActiveCacheEntry activeEntry = (ActiveCacheEntry) entry;
                        ConcurrentHashMap listeners = activeEntry.listeners;
                        // Listener id 0 detaches every listener, and any other id detaches only
                        // that one.
                        if (id == 0) {
                            listeners.clear();
                        } else {
                            listeners.remove(Integer.valueOf(id));
                        }
                        if (listeners.isEmpty()) {
                            // no listeners left: release the entry and move it to the released list
                            activeEntry.inUse = false;
                            // releasedAt starts the five-minute clock that the purge below checks.
                            activeEntry.releasedAt = System.currentTimeMillis();
                            if (activeEntry.downloadInfo != null) {
                                yb.er(DownloadGlobals.getContext()).le(activeEntry.downloadInfo.yb());
                            }
                            AsyncTask asyncTask = activeEntry.task;
                            // Only a task that has not finished is cancelled, with interruption
                            // allowed.
                            if (asyncTask != null && asyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                                activeEntry.task.cancel(true);
                            }
                            ListenerHolder holder = activeEntry.holder;
                            com.ss.android.socialbase.downloader.yb.h_2 info = activeEntry.downloadInfo;
                            holder.attached = false;
                            PendingCallback pending = holder.pendingCallback;
                            // A pending callback receives status 2 with the entry's info, then is
                            // cleared so it cannot be delivered again.
                            if (pending != null) {
                                AdManager.notifyStatus(((ListenerHolder) pending.owner).listener, 2, info);
                                holder.pendingCallback = null;
                            }
                            com.ss.android.socialbase.downloader.yb.h_2 currentInfo = activeEntry.downloadInfo;
                            if (currentInfo != null) {
                                currentInfo.ur();
                            }
                            // Passing null removes every queued callback and message on the
                            // entry's handler.
                            activeEntry.handler.removeCallbacksAndMessages(null);
                            activeEntry.model = null;
                            activeEntry.downloadInfo = null;
                            // The entry stays reachable through the released list until the purge
                            // drops it.
                            pool.released.add(entry);
                            // With key filtering, the entry is removed by its mapped key and every
                            // URL mapped to that key is erased from both mapper maps; otherwise
                            // only the raw URL key is removed.
                            if (filterByKey != 0 && !TextUtils.isEmpty(mappedKey)) {
                                entries.remove(mappedKey);
                                // Removing through the iterator keeps the traversal valid while
                                // matching mappings are deleted.
                                Iterator it = ((ConcurrentHashMap) mapper.keysByUrl).entrySet().iterator();
                                while (it.hasNext()) {
                                    Map.Entry mapping = (Map.Entry) it.next();
                                    if (TextUtils.equals((CharSequence) mapping.getValue(), mappedKey)) {
                                        it.remove();
                                        ((ConcurrentHashMap) mapper.valuesByUrl).remove(mapping.getKey());
                                    }
                                }
                            } else {
                                entries.remove(url);
                            }
                        } else {
                            // When the sole remaining listener sits under Integer.MIN_VALUE, the
                            // pending callback is flushed with status 2 as on release, but the
                            // entry stays active.
                            if (listeners.size() == 1 && listeners.containsKey(Integer.MIN_VALUE)) {
                                com.ss.android.socialbase.downloader.yb.h_2 info = activeEntry.downloadInfo;
                                ListenerHolder holder = activeEntry.holder;
                                PendingCallback pending = holder.pendingCallback;
                                if (pending != null) {
                                    AdManager.notifyStatus(((ListenerHolder) pending.owner).listener, 2, info);
                                    holder.pendingCallback = null;
                                }
                            }
                        }
                        long currentTimeMillis = System.currentTimeMillis();

                        // at most every five minutes, purge entries released more than five minutes ago
                        if (currentTimeMillis - pool.lastCleanupAt >= 300000) {
                            pool.lastCleanupAt = currentTimeMillis;
                            if (!pool.released.isEmpty()) {
                                long currentTimeMillis2 = System.currentTimeMillis();
                                // Expired entries are collected first and removed from released
                                // afterwards in one removeAll.
                                ArrayList expired = new ArrayList();
                                Iterator i = pool.released.iterator();
                                while (i.hasNext()) {
                                    CacheEntry next = (CacheEntry) i.next();
                                    ActiveCacheEntry candidate = (ActiveCacheEntry) next;
                                    // An entry expires only if it is still not in use and was
                                    // released more than 300000 ms ago; its id is then dropped
                                    // from all three id maps.
                                    if (!candidate.inUse && currentTimeMillis2 - candidate.releasedAt > 300000) {
                                        IdRegistry store = IdRegistries.instance;
                                        long entryId = candidate.id;
                                        store.entriesById.remove(Long.valueOf(entryId));
                                        store.settingsById.remove(Long.valueOf(entryId));
                                        store.listenersById.remove(Long.valueOf(entryId));
                                        expired.add(next);
                                    }
                                }
                                if (!expired.isEmpty()) {
                                    pool.released.removeAll(expired);
                                }
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Builds a kind 2 task: the context becomes the argument and the download info becomes the
     * target.
     */
    public CacheTask(Context context, com.ss.android.socialbase.downloader.yb.h_2 downloadInfo, int key) {
        this.kind = 2;
        this.argument = context;
        this.target = downloadInfo;
        this.key = key;
    }
}
