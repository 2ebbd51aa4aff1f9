/*
 * Single-method contract that builds a Fetcher for a data value and an image request.
 */
package app.image;

import request.ImageRequest;

public interface FetcherFactory {
    Fetcher createFetcher(Object obj, ImageRequest imageRequest);
}
