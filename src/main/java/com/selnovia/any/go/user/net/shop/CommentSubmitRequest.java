/*
 * Serializes a goods comment submission as a complete UTF-8 XML document. The req root carries
 * sid, r_key, c_s, time, a checksum, goods_id, score and order_id. A nested good element takes its
 * attributes and comment text from the GoodsDetail2 getters, and an img_list holds one img per
 * URL. toXml builds the whole document itself rather than using writeBody. describe reports the
 * document's byte length, and getImageBytes supplies the bytes that Digester.readBytes returns for
 * the comment's remark string.
 */
package com.selnovia.any.go.user.net.shop;

import android.text.TextUtils;
import android.util.Xml;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.MyApplication;
import org.cj.util.Digester;

import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class CommentSubmitRequest extends BaseRequest
{
	String orderId = "";
	String goodsId = "";

	Goods.GoodsDetail2 comment = new Goods.GoodsDetail2();
	List<String> imageUrls = new ArrayList<String>();

	public CommentSubmitRequest(String orderId, String goodsId, Goods.GoodsDetail2 comment, List<String> imageUrls)
	{
		super();
		this.orderId = orderId;
		this.goodsId = goodsId;
		this.comment = comment;
		this.imageUrls = imageUrls;
	}

	/**
	 * Any exception during serialization is logged and swallowed. The caller then gets whatever
	 * reached the writer up to that point, which may be an empty string or an unclosed document.
	 */
	@Override
	public String toXml()
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		try
		{
			serializer.setOutput(writer);

			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, "req");
			serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
			serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
			serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
			serializer.attribute(null, "time", getTimestamp());
			// The checksum string is sid + time + order id + c_s + request id. For example, s1, t,
			// o9, 3 and 7 give s1to937, which is hashed, encrypted with getRsaKey() and encoded.
			serializer.attribute(
					null,
					"checksum",
					ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
							+ orderId + AppConfig.getInstance().getCs() + getRequestId()).getBytes(), getRsaKey())));
			serializer.attribute(null, "goods_id", goodsId);
			serializer.attribute(null, "score", comment.getPrice());
			serializer.attribute(null, "order_id", orderId);

			serializer.startTag(null, "good");
			serializer.attribute(null, "id", comment.getTitle());
			serializer.attribute(null, "shsd", comment.getStock());
			serializer.attribute(null, "spzl", comment.getImageUrl());
			serializer.attribute(null, "xjb", comment.getBarcode());
			serializer.startTag(null, "comment");
			serializer.text(comment.getSku());
			serializer.endTag(null, "comment");

			serializer.startTag(null, "img_list");
			// URLs are written in list order. An empty list still produces an empty img_list
			// element inside good.
			for (int i = 0; i < imageUrls.size(); i++)
			{
				serializer.startTag(null, "img");
				serializer.text(imageUrls.get(i));
				serializer.endTag(null, "img");
			}
			serializer.endTag(null, "img_list");
			serializer.endTag(null, "good");

			serializer.endTag(null, "req");

			serializer.endDocument();
		}
		catch (Exception e)
		{

			MyApplication.getInstance().getLogger().log(e);
		}
		return writer.toString();
	}

	@Override
	public String describe()
	{

		// describe calls toXml again, so the document is rebuilt, and it calls getImageBytes
		// twice, so the bytes are read twice. xmllen counts bytes in the platform default charset.
		StringBuffer buffer = new StringBuffer();
		buffer.append(super.describe() + "\n");
		buffer.append("xmllen=" + toXml().getBytes().length + "\n");
		buffer.append("imglen=" + (getImageBytes() == null ? 0 : getImageBytes().length));

		return buffer.toString();
	}

	@Override
	public byte[] getImageBytes()
	{

		// TextUtils.isEmpty treats both null and "" as empty, so either one yields null here,
		// meaning no image bytes. describe then reports imglen=0.
		return TextUtils.isEmpty(comment.getRemark()) ? null : Digester.readBytes(comment.getRemark());

	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_commentsubmit_1_0.do";
	}

}
