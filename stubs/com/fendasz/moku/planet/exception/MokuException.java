// Stand-in for the closed Moku task-wall SDK: its checked error.
package com.fendasz.moku.planet.exception;

public class MokuException extends Exception {
    public MokuException(String message) {
        super(message);
    }
}
