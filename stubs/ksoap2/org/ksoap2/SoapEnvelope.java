/*
 * Stand-in for ksoap2, which no package registry serves: a small SOAP 1.1 client written for this
 * app, holding only the members its tasks call.
 */
package org.ksoap2;

/**
 * The SOAP envelope: the request body going out and the reply body coming back.
 */
public class SoapEnvelope {

    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
