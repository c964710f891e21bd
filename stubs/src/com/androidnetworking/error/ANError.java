// Stand-in for the Fast Android Networking library's error: a failed call, a non-2xx reply or a body that is not JSON.
package com.androidnetworking.error;

/**
 * The library's ANError also gives getErrorCode and getErrorBody; this one carries only a message.
 */
public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }
}
