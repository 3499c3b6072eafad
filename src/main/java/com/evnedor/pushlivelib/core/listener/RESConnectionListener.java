package com.evnedor.pushlivelib.core.listener;

/**
 * Results of the push connection, called on the main thread. A result of 0 means success.
 */
public interface RESConnectionListener {

    /** The connection to the push address was opened (0) or could not be (1). */
    void onOpenConnectionResult(int result);

    /** Writing a frame failed with the given error number. */
    void onWriteError(int errno);

    /** The connection was closed (0) or was not open (1). */
    void onCloseConnectionResult(int result);
}
