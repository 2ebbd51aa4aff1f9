// Stand-in for the Muzei API's ProviderClient: only the members this app uses.
package com.google.android.apps.muzei.api.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/** Publishes artworks to a MuzeiArtProvider through the ContentResolver and content://&lt;authority&gt;. */
public final class ProviderClient {
    private final Context context;
    private final String authority;

    ProviderClient(Context context, String authority) {
        Context appContext = context.getApplicationContext();
        this.context = appContext != null ? appContext : context;
        this.authority = authority;
    }

    public Uri getContentUri() {
        return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority).build();
    }

    /** Adds one artwork; returns its URI (content://&lt;authority&gt;/&lt;id&gt;). */
    public Uri addArtwork(Artwork artwork) {
        return context.getContentResolver().insert(getContentUri(), artwork.toContentValues());
    }

    /** Replaces all artworks with this one. */
    public Uri setArtwork(Artwork artwork) {
        context.getContentResolver().delete(getContentUri(), null, null);
        return addArtwork(artwork);
    }

    /** Replaces all artworks with these. */
    public List<Uri> setArtwork(Iterable<Artwork> artworks) {
        context.getContentResolver().delete(getContentUri(), null, null);
        List<Uri> uris = new ArrayList<>();
        for (Artwork artwork : artworks) {
            uris.add(addArtwork(artwork));
        }
        return uris;
    }

    /** The artwork with the highest id, or null when there is none. */
    public Artwork getLastAddedArtwork() {
        Artwork last = null;
        try (Cursor cursor = context.getContentResolver().query(getContentUri(), null, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Artwork artwork = Artwork.fromCursor(cursor);
                if (last == null || artwork.getId() > last.getId()) {
                    last = artwork;
                }
            }
        }
        return last;
    }
}
