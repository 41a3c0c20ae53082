// Stand-in for ksoap2-android's SoapEnvelope (not served by any registry): the SOAP version
// constant and the request / answer bodies the app's SOAP calls set and read.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the app asks for. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** The answer's body: a SoapObject, or a SoapFault when the server answered with a fault. */
    public Object bodyIn;

    /** The request's body. */
    public Object bodyOut;

    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
