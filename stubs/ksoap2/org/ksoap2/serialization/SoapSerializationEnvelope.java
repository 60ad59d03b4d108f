/*
 * Stand-in for ksoap2, which no package registry serves: a small SOAP 1.1 client written for this
 * app, holding only the members its tasks call.
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject request as a SOAP 1.1 envelope and reads the reply body back into nested
 * SoapObjects.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** Writes the request's properties in the request's own namespace, as .NET services read them. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /** The first child of the reply's response element, or null when it has none. */
    public Object getResponse() {
        SoapObject response = (SoapObject) bodyIn;
        // Only the first child, even when there are several; ksoap2 returns them all in a Vector
        // then.
        return response == null || response.getPropertyCount() == 0 ? null : response.getProperty(0);
    }

    public void write(OutputStream out) throws IOException, XmlPullParserException {
        SoapObject request = (SoapObject) bodyOut;
        XmlSerializer xml = XmlPullParserFactory.newInstance().newSerializer();
        xml.setOutput(out, "UTF-8");
        xml.startDocument("UTF-8", null);
        xml.setPrefix("v", ENV);
        xml.startTag(ENV, "Envelope").startTag(ENV, "Body");
        xml.setPrefix("", request.getNamespace());
        xml.startTag(request.getNamespace(), request.getName());
        String childNamespace = dotNet ? request.getNamespace() : "";
        for (int i = 0; i < request.getPropertyCount(); i++) {
            PropertyInfo info = new PropertyInfo();
            request.getPropertyInfo(i, info);
            if (!dotNet) {
                xml.setPrefix("", "");
            }
            // No xsi:type attributes are written, which ksoap2 adds unless implicitTypes is set.
            xml.startTag(childNamespace, info.name).text(String.valueOf(info.value)).endTag(childNamespace, info.name);
        }
        xml.endTag(request.getNamespace(), request.getName());
        xml.endTag(ENV, "Body").endTag(ENV, "Envelope");
        xml.endDocument();
    }

    /** Reads the reply into bodyIn; a Fault in the body is thrown as a SoapFault. */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        parser.setInput(in, null);
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        parser.nextTag();
        if (parser.getName().equals("Header")) {
            read(parser);
            parser.nextTag();
        }
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        parser.nextTag();
        Object body = read(parser);
        if (ENV.equals(parser.getNamespace()) && parser.getName().equals("Fault")) {
            SoapObject fault = (SoapObject) body;
            throw new SoapFault(fault.getPrimitivePropertyAsString("faultcode"),
                    fault.getPrimitivePropertyAsString("faultstring"));
        }
        bodyIn = body;
    }

    /** Reads the element the parser stands on: its text if it holds only text, else a SoapObject. */
    private static Object read(XmlPullParser parser) throws IOException, XmlPullParserException {
        SoapObject element = new SoapObject(parser.getNamespace(), parser.getName());
        StringBuilder text = new StringBuilder();
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                element.addProperty(parser.getName(), read(parser));
            } else if (parser.getEventType() == XmlPullParser.TEXT) {
                text.append(parser.getText());
            }
        }
        // Text comes back as a String, where ksoap2 gives a SoapPrimitive.
        return element.getPropertyCount() == 0 && text.length() > 0 ? text.toString() : element;
    }
}
