/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.galriza.network.base;

public class BusniessException extends RuntimeException {

    public BusniessException(String message) {
        super(message);
    }
}
