// Stand-in for ksoap2-android (not served): writes the request envelope and reads the reply's return value.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The text of the first element inside the reply's operation element, or the fault it carried. */
    public Object getResponse() throws IOException {
        if (bodyIn instanceof IOException) throw (IOException) bodyIn;
        return bodyIn;
    }

    public String write() {
        SoapObject op = (SoapObject) bodyOut;
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soapenv:Envelope xmlns:soapenv=\"").append(ENV).append("\" xmlns:n0=\"")
                .append(escape(op.getNamespace())).append("\"><soapenv:Body><n0:")
                .append(op.getName()).append('>');
        for (PropertyInfo p : op.getProperties()) {
            sb.append('<').append(p.name).append('>').append(escape(String.valueOf(p.value)))
                    .append("</").append(p.name).append('>');
        }
        sb.append("</n0:").append(op.getName()).append("></soapenv:Body></soapenv:Envelope>");
        return sb.toString();
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
