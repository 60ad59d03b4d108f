/*
 * Stand-in for ksoap2, which no package registry serves: a small SOAP 1.1 client written for this
 * app, holding only the members its tasks call.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault in the reply body, raised as an IOException.
 */
public class SoapFault extends IOException {

    public SoapFault(String faultcode, String faultstring) {
        super(faultcode + ": " + faultstring);
    }
}
