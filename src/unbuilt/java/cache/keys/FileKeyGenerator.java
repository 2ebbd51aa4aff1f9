/*
 * Builds a cache key from a File's path, optionally suffixed with its modification time so a
 * changed file gets a new key.
 */
package cache.keys;

import java.io.File;

import request.ImageRequest;

public final class FileKeyGenerator implements KeyGenerator {
    public final boolean includeTimestamp;

    public FileKeyGenerator(boolean includeTimestamp) {
        this.includeTimestamp = includeTimestamp;
    }

    @Override
    public String generateKey(Object data, ImageRequest request) {
        // Data that is not a File throws ClassCastException, and the request is ignored; for
        // example, path /a/b.png modified at 1000 gives /a/b.png:1000.
        File file = (File) data;
        String key = file.getPath();
        if (includeTimestamp) {
            return key + ":" + file.lastModified();
        }
        return key;
    }
}
