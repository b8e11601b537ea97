/*
 * Carries a fixed message and, being an IOException, is caught by any handler written for I/O
 * failures.
 */
package app.util;

import java.io.IOException;

/**
 * Raised into an RxJava chain when connectivity is lost between two of its calls, so that the
 * error handler can show the connection dialog instead of the general failure message.
 */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super("No network connection");
    }
}
