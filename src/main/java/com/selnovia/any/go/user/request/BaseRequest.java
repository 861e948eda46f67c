package com.selnovia.any.go.user.request;

import android.util.Xml;

import com.selnovia.any.go.user.common.AppConfig;

import java.io.StringWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.cj.MyApplication;
import org.xmlpull.v1.XmlSerializer;

/**
 * 请求基类. The body is the document &lt;req ...&gt; whose attributes and children the subclass
 * writes in writeBody, followed by the bytes of getImageBytes for uploads. The request id (r_key)
 * and the time are fixed when the request is made, so the attributes and the checksum see the
 * same values. The URL is the server address followed by getPath (or getEndpoint).
 */
public abstract class BaseRequest extends org.cj.net.request.BaseRequest {

	static long nextId = System.currentTimeMillis();

	String requestId = String.valueOf(nextId++);
	String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());

	public String getRequestId() {
		return requestId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * The public key the RSA key reply stored.
	 */
	public String getRsaKey() {
		return (String) MyApplication.getInstance().getPreference("rsaKey1", "");
	}

	protected void writeBody(XmlSerializer xml) throws Exception {
	}

	protected String getPath() {
		return getEndpoint();
	}

	protected String getEndpoint() {
		return "";
	}

	public String buildXml() {
		XmlSerializer xml = Xml.newSerializer();
		StringWriter sw = new StringWriter();
		try {
			xml.setOutput(sw);
			xml.startDocument("UTF-8", true);
			xml.startTag(null, "req");
			writeBody(xml);
			xml.endTag(null, "req");
			xml.endDocument();
		} catch (Exception e) {
			MyApplication.getInstance().getLogger().error(e);
		}
		return sw.toString();
	}

	public String toXml() {
		return buildXml();
	}

	public byte[] getImageBytes() {
		return null;
	}

	/**
	 * Header lines, "Key=Value" each.
	 */
	public String describe() {
		return "";
	}

	public String toLogString() {
		return describe();
	}

	@Override
	public String getUrl() {
		return AppConfig.getInstance().getServerUrl() + getPath();
	}

	@Override
	public String getHeaders() {
		return toLogString();
	}

	@Override
	public byte[] getBody() {
		byte[] xml = toXml().getBytes(Charset.forName("UTF-8"));
		byte[] image = getImageBytes();
		if (image == null) {
			return xml;
		}
		byte[] body = new byte[xml.length + image.length];
		System.arraycopy(xml, 0, body, 0, xml.length);
		System.arraycopy(image, 0, body, xml.length, image.length);
		return body;
	}
}
