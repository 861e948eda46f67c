/*
 * Builds the order creation body. After the base body come sid, r_key, c_s, time and city_id, plus
 * a checksum. Then an order element holds the voucher id, the pay-on-delivery flag, the delivery
 * time, an addr element, a goodslist with one goods entry per item, and a bk element with the
 * remark. Every element opened here is closed before order ends. Attributes of each element must
 * be written before its first child or text, because XmlSerializer accepts attributes only
 * directly after startTag.
 */
package com.selnovia.any.go.user.net.shop;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import java.util.ArrayList;

import org.xmlpull.v1.XmlSerializer;

public class GenerateOrderRequest extends BaseRequest
{
	PaymentInfo address = new PaymentInfo();
	UserInfo addressInfo = new UserInfo();
	ArrayList<Goods> goodsList = new ArrayList<Goods>();
	int payOnDelivery;
	String deliverTime;
	String remark = "";
	String vouchersId = "";
	String cityId = "";

	public GenerateOrderRequest(PaymentInfo address, ArrayList<Goods> goodsList,UserInfo addressInfo, int payOnDelivery, String deliverTime,
			String remark, String vouchersId,String cityId)
	{
		super();
		this.address = address;
		this.goodsList = goodsList;
		this.addressInfo = addressInfo;
		this.payOnDelivery = payOnDelivery;
		this.deliverTime = deliverTime;
		this.remark = remark;
		this.vouchersId = vouchersId;
		this.cityId = cityId;
	}

	@Override
	protected void writeBody(XmlSerializer serializer) throws Exception
	{

		super.writeBody(serializer);
		serializer.attribute(null, "sid", AppConfig.getInstance().getSid());
		serializer.attribute(null, "r_key", String.valueOf(getRequestId()));
		serializer.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getCs()));
		serializer.attribute(null, "time", getTimestamp());
		serializer.attribute(null, "city_id", cityId);
		// The checksum covers only sid, time, c_s and request id. city_id, the order contents and
		// the remark are all outside it.
		serializer.attribute(
				null,
				"checksum",
				ByteEncoder.encode(Crypto.encrypt(Digester.Digest.hash(AppConfig.getInstance().getSid() + getTimestamp()
						+ AppConfig.getInstance().getCs() + getRequestId()).getBytes(), getRsaKey())));

		serializer.startTag(null, "order");
		serializer.attribute(null, "vouchers_id", vouchersId);
		// The int flag is sent as decimal text, so 1 becomes is_hdfk="1".
		serializer.attribute(null, "is_hdfk", String.valueOf(payOnDelivery));
		serializer.attribute(null, "deliver_time", deliverTime);
		serializer.startTag(null, "addr");
		// Each addr attribute is filled from the UserInfo getter on its line. The element's text
		// is getRealName(), written after every attribute, since no attribute may follow text.
		serializer.attribute(null, "id", addressInfo.getId());
		serializer.attribute(null, "province_name", addressInfo.getMobile());
		serializer.attribute(null, "city_name", addressInfo.getAvatar());
		serializer.attribute(null, "county_name", addressInfo.getEmail());
		serializer.attribute(null, "name", addressInfo.getIdCard());
		serializer.attribute(null, "tel", addressInfo.getSex());
		serializer.text(addressInfo.getRealName());

		serializer.endTag(null, "addr");
		serializer.startTag(null, "goodslist");
		// Each item sends its id and getQuantity() as sum, so a quantity of 2 becomes sum="2". An
		// empty list yields an empty goodslist element.
		for (int i = 0; i < goodsList.size(); i++)
		{
			serializer.startTag(null, "goods");
			serializer.attribute(null, "id", goodsList.get(i).getId());
			serializer.attribute(null, "sum", String.valueOf(goodsList.get(i).getQuantity()));
			serializer.endTag(null, "goods");
		}
		serializer.endTag(null, "goodslist");
		serializer.startTag(null, "bk");
		serializer.text(remark);
		serializer.endTag(null, "bk");
		serializer.endTag(null, "order");
	}

	@Override
	protected String getPath()
	{

		return "yh_user_shop_order_gen_1_0_1.do";
	}
}
