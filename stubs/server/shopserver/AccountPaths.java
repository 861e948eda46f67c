package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import shopserver.ShopServer.Call;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Account paths beside ShopServer's own: the push client id of a device, the update package the
 * upgrade reply announces, and the users' records as the server holds them.
 */
public class AccountPaths {

	static void add() {
		ShopServer.PATHS.put("yh_mobile_reg_1_0.do", AccountPaths::mobileReg);
	}

	/** The logged-in user's device gets the pushes sent to this client id. */
	static void mobileReg(Call c) throws Exception {
		c.user().put("cid", c.get("cid"));
	}

	/** The package of the current version: a zip that names its version. */
	static byte[] apk() throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			ZipEntry entry = new ZipEntry("version");
			entry.setTime(0);
			zip.putNextEntry(entry);
			zip.write(ShopServer.app("version").getBytes(UTF_8));
		}
		return out.toByteArray();
	}

	/** A field of the user with this phone number; null when there is none. */
	public static String user(String tel, String field) {
		Map<String, String> user = ShopServer.userByTel(tel);
		return user == null ? null : user.get(field);
	}

	/** The text message carrying the last code the server sent to this phone; null when none. */
	public static String sms(String tel) {
		String code = ShopServer.codes.get(tel);
		return code == null ? null : "您的验证码是" + code + "，请勿告诉他人";
	}
}
