/*
 * Checked exception, so any method that throws it must declare it; it can be built with or without
 * a message.
 */
package net.aldaro.mini_golfoid.errors;

public class ServiceException extends Exception {

    public ServiceException() {}

    public ServiceException(String message) {
        super(message);
    }
}
