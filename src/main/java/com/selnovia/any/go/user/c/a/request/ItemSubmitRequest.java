/*
 * Builds the XML for a submit request that carries a type id, free text, a city id and optionally
 * an image file. Unlike the sibling requests, it writes the whole document itself in toXml instead
 * of adding to writeBody. That document is a "req" element with sid, r_key, c_s, time, checksum
 * and city_id attributes, holding one "item" child with type_id and the text as content. The image
 * travels separately through getImageBytes, and toLogString reports the size of both parts.
 */
package com.selnovia.any.go.user.c.a.request;

import android.text.TextUtils;
import android.util.Xml;

import java.io.StringWriter;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;
import org.cj.MyApplication;
import org.xmlpull.v1.XmlSerializer;

public class ItemSubmitRequest extends BaseRequest{
	/**
	 * The constructor overwrites this, and an empty or null path makes getImageBytes return null
	 * instead of reading a file.
	 */
	String imagePath = "";
	String typeId = "";
	String text = "";
	String cityId = "";
	public ItemSubmitRequest(String imagePath, String typeId, String text,String cityId) {
		super();
		this.imagePath = imagePath;
		this.typeId = typeId;
		this.text = text;
		this.cityId = cityId;
	}
	@Override
	protected String getPath() {
		return "yh_ts_sumbit_1_0.do";
	}
	@Override
	public String toXml()  {
		XmlSerializer serializer = Xml.newSerializer();
	      StringWriter writer = new StringWriter();
		// Any exception is logged and the text already in the writer is returned, so the result
		// can be an incomplete document.
		try {
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "req");
			serializer.attribute(null, "sid", AppConfig.getInstance()
					.getSessionId());
			serializer.attribute(null, "r_key", String.valueOf(getRequestId() ));
			serializer.attribute(null, "c_s", String.valueOf(AppConfig
					.getInstance().getCsValue() ));
			serializer.attribute(null, "time", getTimestamp());
			// The session id, timestamp, c_s value and request id are joined in that order and
			// digested. The digest's bytes are encrypted with getRsaKey() and then encoded, tying
			// the checksum to the attribute values written just above.
			serializer.attribute(
					null,
					"checksum",
					ByteEncoder.encode(Crypto.encrypt(Digester.helper.digest(
							AppConfig.getInstance().getSessionId()
									+ getTimestamp()
									+ AppConfig.getInstance().getCsValue() + getRequestId())
							.getBytes(), getRsaKey())));
			//cityId
			serializer.attribute(null, "city_id", cityId);
			// XmlSerializer accepts attributes only before an element's content, so city_id has to
			// be written before this child tag opens.
			serializer.startTag(null, "item");
			serializer.attribute(null, "type_id", typeId);
			serializer.text(text);
			serializer.endTag(null, "item");
			serializer.endTag(null, "req");
			serializer.endDocument();
		}catch (Exception e) {
			MyApplication.getInstance().getLogger().log((Throwable) e);
		}
		return writer.toString();
	}
	 @Override
	 public String toLogString() {
			// Each call rebuilds the XML and calls getImageBytes twice, so the image file is read
			// again every time; imglen is 0 when getImageBytes returns null.
			return new StringBuffer().append(super.toLogString() + "\n").append("xmllen=" + toXml().getBytes().length + "\n").append("imglen=" + (getImageBytes() == null ? 0 : getImageBytes().length)).toString();
		}
	 @Override
	 public byte[] getImageBytes() {
		   return TextUtils.isEmpty(imagePath) ? null : Digester.readFileBytes(imagePath);
	 }
}
