/*
 * Unchecked exception that carries an IOException as its Throwable cause and also in two fields.
 * ioCause starts equal to cause but can be reassigned.
 */
package net.gardanex;

import java.io.IOException;

public final class WrappedIOException extends RuntimeException {
    public final IOException cause;
    public IOException ioCause;

    public WrappedIOException(IOException iOException) {
        super(iOException);
        this.cause = iOException;
        this.ioCause = iOException;
    }
}
