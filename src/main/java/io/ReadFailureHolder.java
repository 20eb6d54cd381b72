package io;

import java.io.IOException;

/**
 * The holder that io.CatchingSource (kind 1) hands a read's I/O failure to: in the library it copies
 * (Retrofit's OkHttpCall.ExceptionCatchingResponseBody) that class is package-private, so the field the
 * source writes lives here.
 */
public final class ReadFailureHolder {
    /** The last I/O failure a read through the catching source raised; null while none. */
    public IOException thrownException;
}
