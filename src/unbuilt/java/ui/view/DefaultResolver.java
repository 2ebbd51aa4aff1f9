/*
 * Resolver that ignores the request and returns the shared ResolvedSize instance every time.
 * Because the result never varies, equals treats any two DefaultResolver objects alike, and
 * hashCode is that of the shared instance.
 */
package ui.view;

import request.SizeRequest;

public final class DefaultResolver implements Resolver {
    @Override
    public final Object resolve(SizeRequest constraints) {
        return ResolvedSize.INSTANCE;
    }

    @Override
    public final boolean equals(Object other) {
        // Identical references short-circuit to true; otherwise only another DefaultResolver can
        // match.
        if (this != other) {
            if (other instanceof DefaultResolver) {
                ((DefaultResolver) other).getClass();
                ResolvedSize resolvedSize = ResolvedSize.INSTANCE;
                if (resolvedSize.equals(resolvedSize)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return ResolvedSize.INSTANCE.hashCode();
    }
}
