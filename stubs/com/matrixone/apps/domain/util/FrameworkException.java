/*
 * Stand-in for the host: the host's checked exception.
 */
package com.matrixone.apps.domain.util;

public class FrameworkException extends Exception {

    public FrameworkException(String message) {
        super(message);
    }

    public FrameworkException(Throwable cause) {
        super(cause);
    }
}
