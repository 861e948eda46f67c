package com.selnovia.any.go.user.utils.crypto;

import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (X.509, Base64, as the RSA key reply hands it out).
 */
public class Crypto {

	public static byte[] encrypt(byte[] data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, publicKey(key));
		return cipher.doFinal(data);
	}

	/**
	 * Reads a secret the server encrypted with its private key.
	 */
	public static byte[] decrypt(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, publicKey(key));
		return cipher.doFinal(ByteEncoder.decode(text));
	}

	static Key publicKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(ByteEncoder.decode(key)));
	}
}
