/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a key and IV fixed
 * at construction, with Base64 text as the encrypted form. A new Cipher is created on every call,
 * so one instance serves many calls.
 */
package com.jalrolix.mtracking.v3.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

	private static final String AES_ALGORITHM = "AES/CBC/PKCS5Padding";

	private IvParameterSpec ivSpec;
	private SecretKeySpec secretKeySpec;

	public Encryption(byte[] keyByte, byte[] ivByte) {

		ivSpec = new IvParameterSpec(ivByte);
		secretKeySpec = new SecretKeySpec(keyByte, "AES");
	}

	/**
	 * On any failure, such as bad Base64 or bad padding, the error is logged and an empty string
	 * is returned.
	 */
	public String decrypt(String encrypted) {
		StringBuilder decryptedText = new StringBuilder();
		try {
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivSpec);
			byte[] encryptedBytes = Base64.decode(encrypted,
					Base64.DEFAULT);
			decryptedText.append(new String(cipher.doFinal(encryptedBytes),
					"UTF-8"));
		} catch (Exception ex) {
			SmartLog.log(this.getClass().toString(), ex.getMessage(), ex);
		}
		return (decryptedText.toString());
	}

	/**
	 * On failure the error is logged and null is returned. The output is Base64.DEFAULT text,
	 * which includes line breaks.
	 */
	public String encrypt(String clear) {
		String encryptedStr = null;
		try {
			Cipher cipher = Cipher.getInstance(AES_ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivSpec);
			byte[] encrypted = cipher.doFinal(clear.getBytes());
			encryptedStr = Base64.encodeToString(encrypted,
					Base64.DEFAULT);
		} catch (Exception ex) {
			SmartLog.log(this.getClass().toString(), ex.getMessage(), ex);
		}
		return (encryptedStr);
	}
}
