package com.melderex.pomelo.exception;

/**
 * Thrown by PomeloClient when a request cannot be sent: no route, or no finished handshake.
 */
public class PomeloException extends Exception {

    public PomeloException() {
        super();
    }

    public PomeloException(String message) {
        super(message);
    }
}
