/*
 * Turns a Serializable object into text and back using Java object streams, writing each byte as
 * two letters from a to p with the high half first. Both serialize and deserialize log any
 * exception through SmartLog and return an empty string or null instead of throwing.
 */
package com.jalrolix.mtracking.v3.model;

import com.jalrolix.mtracking.v3.utils.SmartLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ObjectSerializer {
	public static String serialize(Serializable obj) {
		if (obj == null) {
			return "";
		}
		try {
			ByteArrayOutputStream serialObj = new ByteArrayOutputStream();
			ObjectOutputStream objStream = new ObjectOutputStream(serialObj);
			objStream.writeObject(obj);
			objStream.close();
			return encodeBytes(serialObj.toByteArray());
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		return "";
	}

	public static Object deserialize(String str) {
		if (str == null || str.length() == 0) {
			return null;
		}
		try {
			ByteArrayInputStream serialObj = new ByteArrayInputStream(decodeBytes(str));
			ObjectInputStream objStream = new ObjectInputStream(serialObj);
			return objStream.readObject();
		} catch (Exception e) {
			SmartLog.logExeption(e);
		}
		return null;
	}
	
	/**
	 * Byte 0x3C gives the letters d then m. Masking with 0xF after the shift drops sign extension,
	 * so the byte 0xFF gives pp.
	 */
	public static String encodeBytes(byte [] bytes) {
		StringBuffer strBuf = new StringBuffer();

		for (int i = 0; i < bytes.length; i++) {
			strBuf.append((char) (((bytes[i] >> 4) & 0xF) + ((int) 'a')));
			strBuf.append((char) (((bytes[i]) & 0xF) + ((int) 'a')));
		}

		return strBuf.toString();
	}

	/**
	 * Reverses encodeBytes, where the byte cast and addition wrap: pp gives (byte)0xF0 plus 15,
	 * which is 0xFF. A string of odd length makes the final charAt(i+1) throw.
	 */
	public static byte [] decodeBytes(String str) {
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i+= 2) {
			char c = str.charAt(i);
			bytes[i/2] = (byte) ((c - 'a') << 4);
			c = str.charAt(i+1);
			bytes[i/2] += (c - 'a');
		}
		return bytes;
	}
}
