/*
 * Continuation frame for a suspending privacyAgreed call on PrivacyRepository. On resume it saves
 * the result, flags label, and re-enters privacyAgreed with false and this frame.
 */
package data.prefs;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PrivacyAgreementContinuation extends ContinuationImpl {
    public final PrivacyRepository owner;
    public Object result;
    public int label;

    public PrivacyAgreementContinuation(PrivacyRepository privacyRepository, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = privacyRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this entry as a resumption while keeping the stored state in
        // the low bits.
        this.label |= Integer.MIN_VALUE;
        return this.owner.privacyAgreed(false, this);
    }
}
