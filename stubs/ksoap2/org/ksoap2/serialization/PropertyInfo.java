/*
 * Stand-in for ksoap2, which no package registry serves: a small SOAP 1.1 client written for this
 * app, holding only the members its tasks call.
 */
package org.ksoap2.serialization;

/**
 * The name and value of one property of a SoapObject.
 */
public class PropertyInfo {

    public String name;
    public Object value;
}
