/*
 * Single-method contract that produces a fetch result inside a FetchScope.
 */
package app.image;

import scopes.FetchScope;

public interface Fetcher {
    Object fetch(FetchScope fetchScope);
}
