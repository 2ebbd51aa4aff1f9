/*
 * Suspend lambda that records whether privacy was agreed, storing its captured boolean under the
 * boolean privacy key of a MutablePreferences receiver. invoke goes through create to bind the
 * receiver to a fresh copy, and then runs invokeSuspend for the write.
 */
package data.prefs;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SetPrivacyAgreedContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Boolean, matching the boolean key type. Writing false stores an explicit false rather than
     * removing the entry.
     */
    public final boolean value;
    public Object preferences;

    public SetPrivacyAgreedContinuation(boolean bl, Continuation continuation) {
        super(2, continuation);
        this.value = bl;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SetPrivacyAgreedContinuation setPrivacyAgreedContinuation = new SetPrivacyAgreedContinuation(this.value, continuation);
        // Without this binding, the cast in invokeSuspend would fail on null.
        setPrivacyAgreedContinuation.preferences = obj;
        return setPrivacyAgreedContinuation;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SetPrivacyAgreedContinuation setPrivacyAgreedContinuation = (SetPrivacyAgreedContinuation) this.create(obj, (Continuation)obj2);
        obj = Unit.INSTANCE;
        // Executes the write synchronously and returns Unit no matter what invokeSuspend gives
        // back.
        setPrivacyAgreedContinuation.invokeSuspend(obj);
        return obj;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failed resume value before touching preferences.
        ResultKt.throwOnFailure(obj);
        ((MutablePreferences)this.preferences).set(PreferenceKeys.agreedPrivacyKey, this.value);
        return Unit.INSTANCE;
    }
}
