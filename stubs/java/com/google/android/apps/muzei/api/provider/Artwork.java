// Stand-in for the Muzei API's Artwork: only the members this app uses.
package com.google.android.apps.muzei.api.provider;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/** One artwork; getId() is 0 until the provider has stored it. */
public final class Artwork {
    static final String COLUMN_ID = "_id";
    static final String COLUMN_TOKEN = "token";
    static final String COLUMN_TITLE = "title";
    static final String COLUMN_BYLINE = "byline";
    static final String COLUMN_ATTRIBUTION = "attribution";
    static final String COLUMN_PERSISTENT_URI = "persistent_uri";
    static final String COLUMN_WEB_URI = "web_uri";
    /**
     * This stub keeps only these seven columns and fields, whereas the Muzei API's artwork also
     * carries metadata and added and modified dates.
     */
    static final String[] COLUMNS = {COLUMN_ID, COLUMN_TOKEN, COLUMN_TITLE, COLUMN_BYLINE,
            COLUMN_ATTRIBUTION, COLUMN_PERSISTENT_URI, COLUMN_WEB_URI};

    private final long id;
    private final String token;
    private final String title;
    private final String byline;
    private final String attribution;
    private final Uri persistentUri;
    private final Uri webUri;

    private Artwork(Builder builder) {
        this.id = builder.id;
        this.token = builder.token;
        this.title = builder.title;
        this.byline = builder.byline;
        this.attribution = builder.attribution;
        this.persistentUri = builder.persistentUri;
        this.webUri = builder.webUri;
    }

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getTitle() {
        return title;
    }

    public String getByline() {
        return byline;
    }

    public String getAttribution() {
        return attribution;
    }

    public Uri getPersistentUri() {
        return persistentUri;
    }

    public Uri getWebUri() {
        return webUri;
    }

    ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TOKEN, token);
        values.put(COLUMN_TITLE, title);
        values.put(COLUMN_BYLINE, byline);
        values.put(COLUMN_ATTRIBUTION, attribution);
        values.put(COLUMN_PERSISTENT_URI, persistentUri == null ? null : persistentUri.toString());
        values.put(COLUMN_WEB_URI, webUri == null ? null : webUri.toString());
        return values;
    }

    Object[] toRow() {
        return new Object[]{id, token, title, byline, attribution,
                persistentUri == null ? null : persistentUri.toString(),
                webUri == null ? null : webUri.toString()};
    }

    static Artwork fromContentValues(ContentValues values, long id) {
        return new Builder()
                .id(id)
                .token(values.getAsString(COLUMN_TOKEN))
                .title(values.getAsString(COLUMN_TITLE))
                .byline(values.getAsString(COLUMN_BYLINE))
                .attribution(values.getAsString(COLUMN_ATTRIBUTION))
                .persistentUri(parse(values.getAsString(COLUMN_PERSISTENT_URI)))
                .webUri(parse(values.getAsString(COLUMN_WEB_URI)))
                .build();
    }

    /**
     * fromCursor is package-private in this stub, while the Muzei API's Artwork.fromCursor is
     * public. Each column is looked up with getColumnIndexOrThrow, so a cursor that lacks any of
     * the seven columns throws.
     */
    static Artwork fromCursor(Cursor cursor) {
        return new Builder()
                .id(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_ID)))
                .token(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TOKEN)))
                .title(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)))
                .byline(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_BYLINE)))
                .attribution(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ATTRIBUTION)))
                .persistentUri(parse(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PERSISTENT_URI))))
                .webUri(parse(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_WEB_URI))))
                .build();
    }

    private static Uri parse(String uri) {
        return uri == null ? null : Uri.parse(uri);
    }

    public static final class Builder {
        private long id;
        private String token;
        private String title;
        private String byline;
        private String attribution;
        private Uri persistentUri;
        private Uri webUri;

        Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder byline(String byline) {
            this.byline = byline;
            return this;
        }

        public Builder attribution(String attribution) {
            this.attribution = attribution;
            return this;
        }

        public Builder persistentUri(Uri persistentUri) {
            this.persistentUri = persistentUri;
            return this;
        }

        public Builder webUri(Uri webUri) {
            this.webUri = webUri;
            return this;
        }

        public Artwork build() {
            return new Artwork(this);
        }
    }
}
