/*
 * Resumption state for ImageEngine.fetch: it stores the resumed value, flags the label as resumed
 * and calls fetch again with itself and a null first argument, so the engine picks up from its
 * saved label.
 */
package app.image;

import continuations.ContinuationBase;

public final class FetchContinuation extends ContinuationBase {
    public final ImageEngine owner;
    public Object result;
    public int label;

    public FetchContinuation(ImageEngine imageEngine, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = imageEngine;
    }

    @Override // continuations.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // the sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetch(null, this);
    }
}
