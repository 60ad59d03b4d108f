/*
 * Stand-in for ksoap2, which no package registry serves: a small SOAP 1.1 client written for this
 * app, holding only the members its tasks call.
 */
package org.ksoap2.transport;

import java.io.IOException;

/**
 * An HTTP error status in answer to a SOAP call.
 */
public class HttpResponseException extends IOException {

    public HttpResponseException(int status) {
        // Status kept only in the message; ksoap2's also has getStatusCode().
        super("HTTP request failed, HTTP status: " + status);
    }
}
