/*
 * Checks that VerifyCodeParser reads an RSA-encrypted vccode with the public key held in the
 * rsaKey2 preference. The test makes a key pair and stores the public key as Base64. It encrypts a
 * six-digit code with the private key and parses a reply carrying it. The parser must return the
 * plain code.
 */
package com.selnovia.any.go.user.utils.crypto;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.selnovia.any.go.user.net.parser.misc.VerifyCodeParser;

import org.cj.MyApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

/**
 * A secret in a reply, RSA-encrypted with the server's private key, is read with the public key the
 * RSA key reply handed out (stored as rsaKey2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SecretReplyTest {

	@Test
	public void verifyCodeIsDecryptedWithTheServersPublicKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 1024-bit key gives 128-byte PKCS#1 blocks, which carry at most 117 bytes, so the
		// 6-byte code fits in one block.
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// NO_WRAP keeps the Base64 key on one line without line breaks.
		MyApplication.getInstance().putPreference("rsaKey2", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		// Encrypting with the private key means only the public key can read the result, which is
		// the key the parser is given.
		cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
		// NO_WRAP keeps newlines out of the XML attribute the string is placed in.
		String vccode = Base64.encodeToString(cipher.doFinal("482913".getBytes("UTF-8")), Base64.NO_WRAP);

		VerifyCodeParser parser = new VerifyCodeParser();
		parser.parse("<resp res=\"0\" vccode=\"" + vccode + "\"/>");
		assertEquals("482913", parser.getVerifyCode());
	}
}
