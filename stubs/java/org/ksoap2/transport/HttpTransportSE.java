// Stand-in for ksoap2-android (not served): posts a SOAP 1.1 envelope over HTTP and parses the reply.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The reply is reduced to the text of the first element nested at least two levels under Body, not
 * a SoapPrimitive or SoapObject as in ksoap2, and a fault is stored in bodyIn as a plain
 * IOException carrying its faultstring instead of a SoapFault.
 */
public class HttpTransportSE {
    private final String url;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        SoapSerializationEnvelope env = (SoapSerializationEnvelope) envelope;
        String body = env.write();
        if (debug) requestDump = body;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        conn.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        int code = conn.getResponseCode();
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
        }
        String reply = buf.toString("UTF-8");
        if (debug) responseDump = reply;
        env.bodyIn = parse(reply);
    }

    /** Reads the first leaf element under Body's operation element; a Fault becomes an IOException. */
    private static Object parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser p = factory.newPullParser();
        p.setInput(new StringReader(xml));
        int depthInBody = -1;
        String fault = null;
        for (int ev = p.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = p.next()) {
            if (ev == XmlPullParser.START_TAG) {
                if ("Body".equals(p.getName())) depthInBody = p.getDepth();
                else if ("Fault".equals(p.getName())) fault = "";
                else if ("faultstring".equals(p.getName()) && fault != null) fault = p.nextText();
                else if (depthInBody > 0 && p.getDepth() >= depthInBody + 2 && fault == null) {
                    return p.nextText();
                }
            }
        }
        if (fault != null) return new IOException("SOAP fault: " + fault);
        return null;
    }
}
