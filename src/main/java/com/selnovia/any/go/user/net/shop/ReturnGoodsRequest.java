/*
 * Writes the body for a return request. It adds header attributes plus order_id, op and direction,
 * then a checksum. After that come a goodslist of id and sum pairs, an imagelist with at most
 * three numbered image elements, and a bk remark. The attribute order differs from the other
 * requests, but all attributes still precede the first child element, as XmlSerializer requires.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlSerializer;

public class ReturnGoodsRequest extends BaseRequest
{
	String orderId = "";

	String remark = "";
	int op;
	int direction;

	List<Goods> goods = new ArrayList<Goods>();
	List<String> images = new ArrayList<String>();

	public ReturnGoodsRequest(String orderId, List<Goods> goods, List<String> images, int op, String remark,
			int direction)
	{
		super();
		this.orderId = orderId;
		this.goods = goods;
		this.images = images;
		this.op = op;
		this.remark = remark;
		this.direction = direction;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));

		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(null, "order_id", orderId);
		serializer.attribute(null, "op", String.valueOf(op));

		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "direction", String.valueOf(direction));
		// The hash input is sid + time + c_s + order id + request id. For example, s1, t, 3, o9
		// and 7 give s1t3o97. op and direction are outside the checksum.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
						+ AppConfig.getInstance().getCs() + orderId + getRequestId()).getBytes(), getRsaKey())));

		serializer.startTag(null, "goodslist");
		for (int i = 0; i < goods.size(); i++)
		{
			serializer.startTag(null, "goods");
			serializer.attribute(null, "id", goods.get(i).getId());
			// sum takes each item's getMinOrder() value, sent as decimal text. An empty list gives
			// an empty goodslist.
			serializer.attribute(null, "sum", String.valueOf(goods.get(i).getMinOrder()));
			serializer.endTag(null, "goods");
		}

		serializer.endTag(null, "goodslist");

		// 最多上传三张图片
		serializer.startTag(null, "imagelist");

		// Slots are filled by position. Two URLs produce img1 and img2 only, URLs after the third
		// are not written, and an empty list leaves imagelist empty.
		if (images.size() > 0)
		{
			serializer.startTag(null, "img1");
			serializer.text(images.get(0));
			serializer.endTag(null, "img1");
		}

		if (images.size() > 1)
		{
			serializer.startTag(null, "img2");
			serializer.text(images.get(1));
			serializer.endTag(null, "img2");
		}

		if (images.size() > 2)
		{
			serializer.startTag(null, "img3");
			serializer.text(images.get(2));
			serializer.endTag(null, "img3");
		}

		serializer.endTag(null, "imagelist");
		serializer.startTag(null, "bk");
		serializer.text(remark);
		serializer.endTag(null, "bk");
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_th_req_1_0.do";
	}

}
