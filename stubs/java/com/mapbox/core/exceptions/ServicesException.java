// Stand-in for mapbox-sdk-core's ServicesException (the core jar is left out with the fork's Constants): a map service misuse.
package com.mapbox.core.exceptions;

public class ServicesException extends RuntimeException {

    public ServicesException(String message) {
        super(message);
    }
}
