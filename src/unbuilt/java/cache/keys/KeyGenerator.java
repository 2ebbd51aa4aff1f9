/*
 * Contract for turning request data into a cache key string.
 */
package cache.keys;

import request.ImageRequest;

public interface KeyGenerator {
    String generateKey(Object data, ImageRequest request);
}
