// Stand-in for the Muzei API's MuzeiArtProvider: only the members this app uses.
package com.google.android.apps.muzei.api.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.core.app.RemoteActionCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps its artworks in memory and serves them at content://&lt;authority&gt; (one row per
 * artwork, or one artwork at content://&lt;authority&gt;/&lt;id&gt;). insert adds one; delete
 * removes the artwork whose id ends the URI, or all of them. A query that finds it empty first
 * calls onLoadRequested(true) (not again while that call is running).
 */
public abstract class MuzeiArtProvider extends ContentProvider {
    private final List<Artwork> artworks = new ArrayList<>();
    private long nextId = 1;
    private boolean loadRequestRunning;

    public MuzeiArtProvider() {
    }

    /** Called when the provider has no artwork; the subclass should add some. */
    public abstract void onLoadRequested(boolean initial);

    public List<RemoteActionCompat> getCommandActions(Artwork artwork) {
        return Collections.emptyList();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        boolean requestLoad;
        synchronized (artworks) {
            requestLoad = artworks.isEmpty() && !loadRequestRunning;
            if (requestLoad) {
                loadRequestRunning = true;
            }
        }
        if (requestLoad) {
            try {
                onLoadRequested(true);
            } finally {
                synchronized (artworks) {
                    loadRequestRunning = false;
                }
            }
        }
        Long id = idOf(uri);
        MatrixCursor cursor = new MatrixCursor(Artwork.COLUMNS);
        synchronized (artworks) {
            for (Artwork artwork : artworks) {
                if (id == null || artwork.getId() == id) {
                    cursor.addRow(artwork.toRow());
                }
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return idOf(uri) == null ? "vnd.android.cursor.dir/vnd.muzei.artwork" : "vnd.android.cursor.item/vnd.muzei.artwork";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        synchronized (artworks) {
            id = nextId++;
            artworks.add(Artwork.fromContentValues(values == null ? new ContentValues() : values, id));
        }
        return ContentUris.withAppendedId(new Uri.Builder().scheme("content").authority(uri.getAuthority()).build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Long id = idOf(uri);
        int count = 0;
        synchronized (artworks) {
            for (Iterator<Artwork> it = artworks.iterator(); it.hasNext(); ) {
                Artwork artwork = it.next();
                if (id == null || artwork.getId() == id) {
                    it.remove();
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * This stub changes nothing and returns 0, unlike the real provider, which updates the
     * matching rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private static Long idOf(Uri uri) {
        String last = uri == null ? null : uri.getLastPathSegment();
        if (last == null) {
            return null;
        }
        try {
            return Long.parseLong(last);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
