/*
 * Runs a JDK HttpServer on the loopback address. It dispatches each request by the last path
 * segment to a handler in PATHS, and also serves /html/page/ requests from PAGES, stored images
 * under /img/, and the app package at the configured url. start() must be called first: it creates
 * the RSA key pair, loads records from the data.txt resource, and resets sessions, codes and
 * images. All of this state lives only in memory, and handlers change it in place. reply() parses
 * the first xmllen bytes of the body as XML and passes the remaining bytes as the image. It wraps
 * the handler's attributes and children in a resp element. A thrown Fail becomes that element's
 * res code and message, and the handler's output is discarded. Other exceptions give HTTP 500, and
 * a path with no handler or image gives 404.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the shop server the app talks to (the server_url setting): a plain JDK HTTP server
 * on the loopback address, port 18080. POST body = the request's &lt;req&gt; document (for uploads
 * followed by the image; header xmllen splits them); the handler of the path's last segment answers
 * from the in-memory state seeded from data.txt, in the envelope &lt;resp res msg status&gt;.
 */
public class ShopServer {
	static final int PORT = 18080;

	interface Handler {
		void handle(Call c) throws Exception;
	}

	/** One handler per request path. */
	static final Map<String, Handler> PATHS = new HashMap<>();
	/** One handler per web page (html/page/...): the query's parameters are the request's attributes. */
	static final Map<String, Handler> PAGES = new HashMap<>();
	static {
		PATHS.put("gg_getrsa_1_0.do", ShopServer::rsaKey);
		PATHS.put("gg_upgrade_1_0.do", ShopServer::upgrade);
		PATHS.put("gg_city_alllist_1_0.do", ShopServer::cityList);
		PATHS.put("gg_user_getvc_1_0.do", ShopServer::verifyCode);
		PATHS.put("yh_user_reg_submit_1_0.do", ShopServer::register);
		PATHS.put("yh_user_login_1_0.do", ShopServer::login);
		PATHS.put("yh_user_retrieve_pwd_1_0.do", ShopServer::retrievePassword);
		PATHS.put("yh_user_modifypwd_1_0.do", ShopServer::modifyPassword);
		PATHS.put("yh_user_tel_modify_1_0.do", ShopServer::modifyTel);
		PATHS.put("yh_user_modifyhead_1_0.do", ShopServer::modifyHead);
		PATHS.put("yh_user_modifynamesex_1_0.do", ShopServer::modifyNameSex);
		AccountPaths.add();
		BrowsePaths.put();
		CartPaths.put();
		OrderPaths.register();
		CheckoutPaths.put();
		WalletPaths.register();
		MePaths.put();
	}

	static HttpServer server;
	static KeyPair keys;
	/** Records of data.txt by kind; each record is name -&gt; value, changed in place. */
	static Map<String, List<Map<String, String>>> data;
	static Map<String, Map<String, String>> sessions;
	static Map<String, String> codes;
	static Map<String, byte[]> images;
	static final SecureRandom random = new SecureRandom();

	/** Starts the server with fresh state; does nothing while it runs. */
	public static synchronized void start() throws Exception {
		if (server != null)
			return;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		keys = generator.generateKeyPair();
		data = load();
		sessions = new HashMap<>();
		codes = new HashMap<>();
		images = new HashMap<>();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", ShopServer::serve);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	static Map<String, List<Map<String, String>>> load() throws Exception {
		Map<String, List<Map<String, String>>> d = new HashMap<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(ShopServer.class.getResourceAsStream("data.txt"), UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#"))
					continue;
				int space = line.indexOf(' ');
				Map<String, String> record = new LinkedHashMap<>();
				for (String field : line.substring(space + 1).split("\\|")) {
					int eq = field.indexOf('=');
					record.put(field.substring(0, eq).trim(), field.substring(eq + 1).trim());
				}
				d.computeIfAbsent(line.substring(0, space), k -> new ArrayList<>()).add(record);
			}
		}
		return d;
	}

	public static List<Map<String, String>> rows(String kind) {
		return data.computeIfAbsent(kind, k -> new ArrayList<>());
	}

	static String app(String name) {
		return rows("app").get(0).get(name);
	}

	static void serve(HttpExchange x) throws IOException {
		String path = x.getRequestURI().getPath(), type = "text/xml; charset=UTF-8";
		byte[] body = x.getRequestBody().readAllBytes(), out = null;
		int code = 200;
		try {
			if (path.startsWith("/img/")) {
				out = images.get(path.substring(5));
				type = "image/jpeg";
			} else if (path.equals("/" + app("url"))) {
				out = AccountPaths.apk();
				type = "application/vnd.android.package-archive";
			} else if (path.startsWith("/html/page/")) {
				Handler page = PAGES.get(path.substring(11));
				type = "text/html; charset=UTF-8";
				if (page != null)
					out = page(page, x.getRequestURI().getRawQuery(), "http://" + x.getRequestHeaders().getFirst("Host") + "/").getBytes(UTF_8);
			} else {
				Handler handler = PATHS.get(path.substring(path.lastIndexOf('/') + 1));
				String xmllen = x.getRequestHeaders().getFirst("xmllen");
				if (handler != null)
					out = reply(handler, body, xmllen == null ? body.length : Integer.parseInt(xmllen),
							"http://" + x.getRequestHeaders().getFirst("Host") + "/").getBytes(UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
		}
		if (out == null && code == 200)
			code = 404;
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, out == null ? -1 : out.length);
		if (out != null)
			x.getResponseBody().write(out);
		x.close();
	}

	static String reply(Handler handler, byte[] body, int xmllen, String base) throws Exception {
		Element req = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(body, 0, xmllen)).getDocumentElement();
		Call c = new Call(req, Arrays.copyOfRange(body, xmllen, body.length), base);
		String res = "0", msg = "";
		try {
			handler.handle(c);
		} catch (Fail f) {
			res = f.res;
			msg = f.getMessage();
			c = new Call(req, null, base);
		}
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><resp res=\"" + res + "\" msg=\"" + esc(msg) + "\" status=\""
				+ c.status + "\"" + c.attrs + ">" + c.children + "</resp>";
	}

	/** The page a handler builds from the query's parameters; a failure shows its message. */
	static String page(Handler handler, String query, String base) throws Exception {
		Element req = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument().createElement("req");
		for (String pair : query == null ? new String[0] : query.split("&"))
			if (pair.indexOf('=') > 0)
				req.setAttribute(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), "UTF-8"),
						URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
		Call c = new Call(req, null, base);
		try {
			handler.handle(c);
		} catch (Fail f) {
			c.children.setLength(0);
			c.add(esc(f.getMessage()));
		}
		return "<html><head><meta charset=\"UTF-8\"/></head><body>" + c.children + "</body></html>";
	}

	/** A failed request: res "1" = message, "2" = log in again, "3" = no data. */
	static class Fail extends Exception {
		final String res;

		Fail(String res, String msg) {
			super(msg);
			this.res = res;
		}
	}

	/** The request being answered and the reply it builds. */
	static class Call {
		final Element req;
		final byte[] image;
		final String base;
		final StringBuilder attrs = new StringBuilder(), children = new StringBuilder();
		int status;

		Call(Element req, byte[] image, String base) {
			this.req = req;
			this.image = image;
			this.base = base;
		}

		String get(String name) {
			return req.getAttribute(name);
		}

		/** The user of the request's sid; an unknown sid must log in again. */
		Map<String, String> user() throws Fail {
			Map<String, String> user = sessions.get(get("sid"));
			if (user == null)
				throw new Fail("2", "登录已失效，请重新登录");
			return user;
		}

		Call attr(String name, String value) {
			attrs.append(' ').append(name).append("=\"").append(esc(value)).append('"');
			return this;
		}

		Call add(String xml) {
			children.append(xml);
			return this;
		}

		/** Absolute address of an image path on this server. */
		String url(String path) {
			return path.startsWith("http") ? path : base + path;
		}
	}

	/** Element with raw inner XML and attribute name/value pairs. */
	static String el(String name, String inner, String... attrs) {
		StringBuilder s = new StringBuilder("<").append(name);
		for (int i = 0; i < attrs.length; i += 2)
			s.append(' ').append(attrs[i]).append("=\"").append(esc(attrs[i + 1])).append('"');
		return s.append('>').append(inner).append("</").append(name).append('>').toString();
	}

	/** Name/value pairs of the record's fields. */
	static String[] pick(Map<String, String> record, String... names) {
		String[] pairs = new String[names.length * 2];
		for (int i = 0; i < names.length; i++) {
			pairs[2 * i] = names[i];
			pairs[2 * i + 1] = record.getOrDefault(names[i], "");
		}
		return pairs;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static byte[] md5(String text) throws Exception {
		return MessageDigest.getInstance("MD5").digest(text.getBytes(UTF_8));
	}

	/** SignUtil.encode: Base64 of AES/ECB/PKCS5Padding, key = the MD5 bytes of key. */
	static String signEncode(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(md5(key), "AES"));
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
	}

	/** What the app encrypted with the public key. */
	static String decrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		return new String(cipher.doFinal(Base64.getDecoder().decode(text)), UTF_8);
	}

	/** A secret the app decrypts with the public key. */
	static String secret(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keys.getPrivate());
		return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(UTF_8)));
	}

	static String publicKey() {
		return Base64.getEncoder().encodeToString(keys.getPublic().getEncoded());
	}

	/** Key version: changes with the key, so a client holding an older key fetches the new one. */
	static String rsaVersion() {
		return Integer.toHexString(publicKey().hashCode());
	}

	static Map<String, String> userByTel(String tel) {
		for (Map<String, String> user : rows("user"))
			if (user.get("tel").equals(tel))
				return user;
		return null;
	}

	/** New sid for the user; an earlier sid of the user is no longer valid. */
	static String session(Map<String, String> user) {
		sessions.values().removeIf(u -> u == user);
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user);
		return sid;
	}

	/** The code last sent to tel must match; it is used up. */
	static void checkCode(String tel, String code) throws Fail {
		if (!code.equals(codes.get(tel)))
			throw new Fail("1", "验证码错误");
		codes.remove(tel);
	}

	static void checkPassword(Map<String, String> user, String encrypted) throws Exception {
		if (!user.get("pwd").equals(decrypt(encrypted)))
			throw new Fail("1", "密码错误");
	}

	static void rsaKey(Call c) throws Exception {
		String key = signEncode(publicKey(), "YOUR_KEY"), ver = rsaVersion();
		c.add(el("rsa1", key, "ver", ver)).add(el("rsa2", key, "ver", ver));
	}

	/** status 0 = current, 1 = a newer version, 2 = older than the lowest version still served. */
	static void upgrade(Call c) throws Exception {
		String version = c.get("c_v");
		c.status = older(version, app("min_version")) ? 2 : older(version, app("version")) ? 1 : 0;
		c.add(el("upgrade", "", "des", app("des"), "url", c.url(app("url")), "size", String.valueOf(AccountPaths.apk().length)))
				.add(el("rsa1", rsaVersion())).add(el("rsa2", rsaVersion()))
				.add(el("s_img", esc(c.url(app("splash_img")))));
	}

	static boolean older(String version, String than) {
		String[] a = version.split("\\."), b = than.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int d = part(a, i) - part(b, i);
			if (d != 0)
				return d < 0;
		}
		return false;
	}

	static int part(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	static void cityList(Call c) {
		for (Map<String, String> city : rows("city")) {
			StringBuilder counties = new StringBuilder();
			for (Map<String, String> county : rows("county"))
				if (county.get("city_id").equals(city.get("id")))
					counties.append(el("county", "", pick(county, "id", "name", "pinyin")));
			c.add(el("city", counties.toString(), pick(city, "id", "name", "pinyin")));
		}
	}

	static void verifyCode(Call c) throws Exception {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(c.get("tel"), code);
		c.attr("vccode", secret(code));
	}

	static void register(Call c) throws Exception {
		Element form = (Element) c.req.getElementsByTagName("user").item(0);
		String tel = form.getAttribute("user_tel");
		if (userByTel(tel) != null)
			throw new Fail("1", "该手机号已注册");
		checkCode(tel, form.getAttribute("vccode"));
		Map<String, String> user = new LinkedHashMap<>();
		String id = String.valueOf(rows("user").size() + 1);
		user.put("id", id);
		user.put("tel", tel);
		user.put("pwd", decrypt(form.getAttribute("user_pwd")));
		user.put("myim_id", "u" + id);
		rows("user").add(user);
		c.attr("user_id", id).attr("myim_id", user.get("myim_id")).attr("kfim_id", app("kfim_id")).attr("sid", session(user));
	}

	static void login(Call c) throws Exception {
		Map<String, String> user = userByTel(c.get("user_tel"));
		if (user == null || !user.get("pwd").equals(decrypt(c.get("user_pwd"))))
			throw new Fail("1", "手机号或密码错误");
		String img = user.containsKey("img") ? el("img", esc(c.url(user.get("img")))) : "";
		c.attr("sid", session(user)).add(el("user", img, pick(user, "id", "tel", "name", "sex", "myim_id")))
				.add(el("s_img", esc(c.url(app("service_img")))));
	}

	static void retrievePassword(Call c) throws Exception {
		Map<String, String> user = userByTel(c.get("tel"));
		if (user == null)
			throw new Fail("1", "该手机号未注册");
		checkCode(c.get("tel"), c.get("vccode"));
		user.put("pwd", decrypt(c.get("new_pwd")));
	}

	static void modifyPassword(Call c) throws Exception {
		Map<String, String> user = c.user();
		checkPassword(user, c.get("user_oldpwd"));
		user.put("pwd", decrypt(c.get("user_newpwd")));
	}

	static void modifyTel(Call c) throws Exception {
		Map<String, String> user = c.user();
		String tel = c.get("new_tel");
		checkPassword(user, c.get("user_pwd"));
		if (userByTel(tel) != null)
			throw new Fail("1", "该手机号已注册");
		checkCode(tel, c.get("vccode"));
		user.put("tel", tel);
	}

	static void modifyHead(Call c) throws Exception {
		Map<String, String> user = c.user();
		if (c.image.length == 0)
			throw new Fail("1", "请选择图片");
		String name = "avatar" + user.get("id") + "_" + images.size() + ".jpg";
		images.put(name, c.image);
		user.put("img", "img/" + name);
		c.add(el("img", esc(c.url(user.get("img")))));
	}

	static void modifyNameSex(Call c) throws Exception {
		Map<String, String> user = c.user();
		user.put("name", c.get("name"));
		user.put("sex", c.get("sex"));
	}
}
