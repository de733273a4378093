// Stand-in for ksoap2-android (not served): a SOAP operation or result with its ordered properties.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An absent name makes getProperty return null here, unlike ksoap2, which throws; toString gives
 * only the name and property count.
 */
public class SoapObject {
    private final String namespace;
    private final String name;
    private final List<PropertyInfo> properties = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.setName(name);
        info.setValue(value);
        properties.add(info);
        return this;
    }

    public String getNamespace() { return namespace; }
    public String getName() { return name; }
    public List<PropertyInfo> getProperties() { return properties; }

    public Object getProperty(String name) {
        for (PropertyInfo p : properties) {
            if (p.name.equals(name)) return p.value;
        }
        return null;
    }

    @Override
    public String toString() {
        return name + properties.size();
    }
}
