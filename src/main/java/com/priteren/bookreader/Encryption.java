/*
 * Encrypts and decrypts byte arrays with AES/ECB/PKCS5Padding under one key fixed at construction;
 * both directions share a helper that builds a fresh Cipher per call.
 */
package com.priteren.bookreader;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

	private static final String ALGORITHM = "AES";

	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private SecretKeySpec key;

	public Encryption(String key) {
		// The string's default-charset bytes must be a valid AES key length, or cipher init
		// throws.
		this.key = new SecretKeySpec(key.getBytes(), ALGORITHM);
	}

	public byte[] encrypt(byte[] data) throws Exception {
		return crypt(Cipher.ENCRYPT_MODE, data);
	}

	public byte[] decrypt(byte[] data) throws Exception {
		return crypt(Cipher.DECRYPT_MODE, data);
	}

	private byte[] crypt(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, key);
		return cipher.doFinal(data);
	}
}
