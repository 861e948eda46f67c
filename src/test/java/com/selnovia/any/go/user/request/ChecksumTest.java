/*
 * Rebuilds each request's checksum outside the request: setUp plants a fresh RSA public key where
 * requests read it, check joins the XML's attribute values in a given order, hashes them and
 * compares with the decrypted checksum, and the RSA key request is checked against a double MD5
 * instead.
 */
package com.selnovia.any.go.user.request;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.net.account.AddressListRequest;
import com.selnovia.any.go.user.net.account.LoginRequest;
import com.selnovia.any.go.user.net.account.RegisterSubmitRequest;
import com.selnovia.any.go.user.net.shop.OrderDetailRequest;
import com.selnovia.any.go.user.net.shop.OrderGoodsListRequest;
import com.selnovia.any.go.user.request.misc.CityListRequest;
import com.selnovia.any.go.user.request.misc.MobileRegRequest;
import com.selnovia.any.go.user.request.misc.RsaKeyRequest;

import org.cj.MyApplication;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The checksum of each kind the requests' comments name: the MD5 of the listed attribute values
 * joined in order, RSA-encrypted with the stored public key and Base64-encoded (or, for the RSA key
 * request, signed with SignUtil).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ChecksumTest {

	/**
	 * Generated anew before each test; the private half stays here to decrypt what the requests
	 * encrypted.
	 */
	KeyPair keys;

	@Before
	public void setUp() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		// Stored as Base64 without line breaks under rsaKey1 before AppConfig is initialised, so
		// the init runs with this key in preferences.
		MyApplication.getInstance().putPreference("rsaKey1", Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP));
		AppConfig.getInstance().init(MyApplication.getInstance());
		// Gives the sid attribute a known value for the requests whose checksum includes it.
		AppConfig.getInstance().setSid("s1");
	}

	@Test
	public void checksumsJoinTheirInputsInTheCommentedOrder() throws Exception {
		// Each string names the attributes whose values are joined, in that order;
		// OrderDetailRequest puts c_s before order_id, OrderGoodsListRequest after it.
		check(new AddressListRequest(), "sid time c_s r_key");
		check(new CityListRequest(), "time c_s r_key");
		check(new LoginRequest("13800000000", "pw", "c9"), "user_tel time c_s r_key");
		PaymentInfo user = new PaymentInfo();
		user.setTel("13800000000");
		user.setPayAccount("pw");
		check(new RegisterSubmitRequest(user, "v1"), "user_tel vccode time c_s r_key");
		check(new MobileRegRequest("c9"), "sid time cid c_s r_key");
		check(new OrderDetailRequest("o5"), "sid time c_s order_id r_key");
		check(new OrderGoodsListRequest("o5"), "sid order_id time c_s r_key");
	}

	@Test
	public void rsaKeyRequestIsSignedNotEncrypted() throws Exception {
		Map<String, String> attrs = attributes(new RsaKeyRequest().toXml());
		String input = attrs.get("ua") + attrs.get("time") + attrs.get("c_s") + attrs.get("r_key");
		// The MD5 hex of the joined values gets the text SIGN_KEY appended and is hashed again; no
		// RSA is involved.
		assertEquals(md5(md5(input) + "SIGN_KEY"), attrs.get("checksum"));
	}

	void check(BaseRequest request, String names) throws Exception {
		Map<String, String> attrs = attributes(request.toXml());
		StringBuilder input = new StringBuilder();
		for (String name : names.split(" ")) {
			// A name absent from the XML appends the text "null", so the digests then differ and
			// the check fails.
			input.append(attrs.get(name));
		}
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		// Decrypting with the private key must give back the MD5 hex text, read as UTF-8.
		String digest = new String(cipher.doFinal(Base64.decode(attrs.get("checksum"), Base64.NO_WRAP)), "UTF-8");
		// The request's class name is the assertion message, telling which of the seven checks
		// failed.
		assertEquals(request.getClass().getSimpleName(), md5(input.toString()), digest);
	}

	/** The attributes of every element of the request document. */
	static Map<String, String> attributes(String xml) throws Exception {
		// All elements' attributes share one flat map, so a name repeated on a later element
		// overwrites the earlier value.
		Map<String, String> attrs = new HashMap<String, String>();
		NodeList elements = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getElementsByTagName("*");
		for (int i = 0; i < elements.getLength(); i++) {
			NamedNodeMap map = ((Element) elements.item(i)).getAttributes();
			for (int j = 0; j < map.getLength(); j++) {
				attrs.put(map.item(j).getNodeName(), map.item(j).getNodeValue());
			}
		}
		return attrs;
	}

	static String md5(String text) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
		// %032x keeps leading zeros, so every digest is 32 hex digits.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
