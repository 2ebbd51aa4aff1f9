/*
 * Resumption state for ImageEngine.resolve. Besides the resumed result and the label, it carries
 * cache, engine and key fields for resolve to use across suspension. On resumption it calls
 * resolve again with itself.
 */
package app.image;

import continuations.ContinuationBase;

import cache.CacheHandle;

public final class ResolveContinuation extends ContinuationBase {
    public CacheHandle cache;
    public ImageEngine engine;
    public Object key;
    public final ImageEngine owner;
    public Object result;
    public int label;

    public ResolveContinuation(ImageEngine imageEngine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = imageEngine;
    }

    @Override // continuations.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolve(this);
    }
}
