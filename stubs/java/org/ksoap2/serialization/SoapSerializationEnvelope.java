// Stand-in for ksoap2-android's SoapSerializationEnvelope (not served by any registry): writes
// the request SoapObject as a SOAP 1.1 envelope and reads the server's answer back into bodyIn
// (a SoapObject, or a SoapFault for a Fault answer).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** Parameters are written in the operation's namespace, as .NET services expect. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The request as sent by HttpTransportSE. */
    public byte[] createRequestData() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<soap:Envelope xmlns:soap=\"").append(ENV)
                .append("\" xmlns:xsi=\"").append(XSI)
                .append("\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
        if (dotNet) {
            xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace)).append("\">");
        } else {
            xml.append("<n0:").append(request.name).append(" xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        }
        for (PropertyInfo property : request.properties) {
            if (property.value == null) {
                xml.append('<').append(property.name).append(" xsi:nil=\"true\" />");
            } else {
                // Each parameter is written as bare element text with no xsi:type attribute in
                // this stub, whereas ksoap2-android's SoapSerializationEnvelope adds a type
                // attribute to each property unless implicitTypes is set.
                xml.append('<').append(property.name).append('>').append(escape(String.valueOf(property.value)))
                        .append("</").append(property.name).append('>');
            }
        }
        xml.append(dotNet ? "</" : "</n0:").append(request.name).append("></soap:Body></soap:Envelope>");
        return xml.toString().getBytes(Charset.forName("UTF-8"));
    }

    /** Reads an answer envelope into bodyIn. */
    public void parseResponse(InputStream in) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(in);
            body = child(document.getDocumentElement(), "Body");
        } catch (Exception e) {
            throw new IOException("Not a SOAP answer: " + e);
        }
        Element content = body == null ? null : firstElement(body);
        if (content == null) {
            throw new IOException("SOAP answer without a body");
        }
        if ("Fault".equals(content.getLocalName())) {
            bodyIn = new SoapFault(text(child(content, "faultcode")), text(child(content, "faultstring")),
                    text(child(content, "detail")));
        } else {
            bodyIn = read(content);
        }
    }

    private static Object read(Element element) {
        if ("true".equals(element.getAttributeNS(XSI, "nil"))) {
            return null;
        }
        if (firstElement(element) == null) {
            String text = element.getTextContent();
            // A leaf element with text comes back as a plain java String in this stub, whereas
            // ksoap2-android gives a SoapPrimitive whose toString is that text, so casts to
            // SoapPrimitive fail here.
            return text.length() > 0 ? text : new SoapObject(element.getNamespaceURI(), "anyType");
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                object.addProperty(node.getLocalName(), read((Element) node));
            }
        }
        return object;
    }

    private static Element firstElement(Element parent) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element) {
                return (Element) node;
            }
        }
        return null;
    }

    private static Element child(Element parent, String localName) {
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
