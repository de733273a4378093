// Stand-in for ksoap2-android (not served): one named, typed value of a SOAP request.
package org.ksoap2.serialization;

public class PropertyInfo {
    public String namespace;
    public String name;
    public Object value;
    public Object type;

    public void setNamespace(String namespace) { this.namespace = namespace; }
    public void setName(String name) { this.name = name; }
    public void setValue(Object value) { this.value = value; }
    public void setType(Object type) { this.type = type; }
}
