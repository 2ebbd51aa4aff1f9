/*
 * Suspend lambda that stores a captured string under the ad config key of the MutablePreferences
 * it is invoked with. invoke builds a fresh instance through create, bound to that preferences
 * object, and then runs invokeSuspend, which performs the single write.
 */
package data.prefs;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetAdConfigContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String value;
    /**
     * Set only by create, so it stays null on an instance made directly with the public
     * constructor.
     */
    public Object preferences;

    public SetAdConfigContinuation(String string, Continuation continuation) {
        // Arity 2: the preferences receiver and the continuation.
        super(2, continuation);
        this.value = string;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetAdConfigContinuation setAdConfigContinuation = new SetAdConfigContinuation(this.value, continuation);
        setAdConfigContinuation.preferences = obj;
        return setAdConfigContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetAdConfigContinuation setAdConfigContinuation = (SetAdConfigContinuation) this.create(obj, (Continuation)obj2);
        obj = Unit.INSTANCE;
        // The write completes before this returns, and invoke yields Unit whatever invokeSuspend
        // returns.
        setAdConfigContinuation.invokeSuspend(obj);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failed Result. invoke passes Unit, so the write goes
        // ahead.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences)this.preferences).set(PreferenceKeys.adConfigKey, this.value);
        return Unit.INSTANCE;
    }
}
