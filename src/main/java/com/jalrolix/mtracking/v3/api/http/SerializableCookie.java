/*
 * Lets an Apache HttpClient Cookie go through Java object serialization. The wrapped cookie is
 * transient, so writeObject writes its fields one by one, and readObject rebuilds them into a
 * BasicClientCookie. getCookie returns that rebuilt copy when one exists and the original
 * otherwise, so callers get a Cookie on both sides of a round trip.
 */
package com.jalrolix.mtracking.v3.api.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 6374381828722046732L;
    /**
     * After deserialization this final transient field stays null, because no constructor runs,
     * and clientCookie holds the cookie instead.
     */
    private final transient Cookie cookie;
    private transient BasicClientCookie clientCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        Cookie cookie = this.cookie;
        if (clientCookie != null) {
            cookie = clientCookie;
        }
        return cookie;
    }

    /**
     * Field order here must match readObject exactly: name, value, comment, domain, expiry, path,
     * then the version and the secure flag.
     */
    private void writeObject(ObjectOutputStream out) throws IOException{
        Cookie cookie = getCookie();
        out.writeObject(cookie.getName());
        out.writeObject(cookie.getValue());
        out.writeObject(cookie.getComment());
        out.writeObject(cookie.getDomain());
        out.writeObject(cookie.getExpiryDate());
        out.writeObject(cookie.getPath());
        out.writeInt(cookie.getVersion());
        out.writeBoolean(cookie.isSecure());
    }

    /**
     * Reads back in the same order writeObject wrote. Reordering either side makes a cast fail or
     * puts a value into the wrong field.
     */
    private void readObject(ObjectInputStream objectInputStream) throws IOException, ClassNotFoundException {
        String name = (String)objectInputStream.readObject();
        String value = (String)objectInputStream.readObject();
        clientCookie = new BasicClientCookie(name, value);
        clientCookie.setComment((String)objectInputStream.readObject());
        clientCookie.setDomain((String)objectInputStream.readObject());
        clientCookie.setExpiryDate((Date)objectInputStream.readObject());
        clientCookie.setPath((String)objectInputStream.readObject());
        clientCookie.setVersion(objectInputStream.readInt());
        clientCookie.setSecure(objectInputStream.readBoolean());
    }
}
