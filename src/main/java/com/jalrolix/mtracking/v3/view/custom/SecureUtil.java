package com.jalrolix.mtracking.v3.view.custom;

import com.jalrolix.mtracking.v3.utils.Encryption;

/**
 * Encrypts what the app keeps on the device (the request token) with one app-fixed AES key.
 */
public class SecureUtil {
    private static final byte[] KEY = "mTrackingV3Local".getBytes();
    private static final byte[] IV = "mTrackingV3LocIV".getBytes();
    private static SecureUtil instance;

    private final Encryption encryption = new Encryption(KEY, IV);

    public static synchronized SecureUtil getInstance() {
        if (instance == null) {
            instance = new SecureUtil();
        }
        return instance;
    }

    public String encrypt(String plain) {
        return encryption.encrypt(plain);
    }

    public String decrypt(String encrypted) {
        return encryption.decrypt(encrypted);
    }
}
