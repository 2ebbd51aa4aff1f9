/*
 * Continuation frame for a suspending emit on a PreferenceCollector. Resuming it stores the
 * result, marks label, and calls emit again with this frame.
 */
package data.prefs;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConfigEmitContinuation extends ContinuationImpl {
    public final PreferenceCollector collector;
    public Object result;
    public int label;

    public ConfigEmitContinuation(PreferenceCollector preferenceCollector, Continuation continuation) {
        super(continuation);
        this.collector = preferenceCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is the coroutine convention for marking a resumption rather than a fresh
        // call, and it leaves the low bits of the state intact.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
