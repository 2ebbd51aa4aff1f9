/*
 * Suspend lambda that writes a captured string under the oaid key of a MutablePreferences
 * receiver. create makes a copy bound to the receiver, and invoke runs that copy's invokeSuspend,
 * which performs the single set and returns Unit.
 */
package data.prefs;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetOaidContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String value;
    /**
     * Holds the receiver for this call only. It is filled by create, never by the constructor.
     */
    public Object preferences;

    public SetOaidContinuation(String string, Continuation continuation) {
        super(2, continuation);
        this.value = string;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetOaidContinuation setOaidContinuation = new SetOaidContinuation(this.value, continuation);
        setOaidContinuation.preferences = obj;
        return setOaidContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per call keeps concurrent edits from overwriting each other's receiver
        // field.
        SetOaidContinuation setOaidContinuation = (SetOaidContinuation) this.create(obj, (Continuation)obj2);
        obj = Unit.INSTANCE;
        setOaidContinuation.invokeSuspend(obj);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Throws if resumed with a failure; otherwise falls through to the write.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences)this.preferences).set(PreferenceKeys.oaidKey, this.value);
        return Unit.INSTANCE;
    }
}
