/*
 * Builds the request body for one page of points goods. The base class writes its part first.
 * writeBody then adds session, request key, client value, timestamp and an encrypted checksum as
 * attributes, followed by the search key, start id and a page size. getPath names the endpoint.
 */
package com.selnovia.any.go.user.request.api.points;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class PointsGoodsListRequest extends BaseRequest {

    PaymentInfo query = new PaymentInfo();
    String searchKey = "";
    int startId;

    public PointsGoodsListRequest(PaymentInfo query, String searchKey, int startId) {
        this.query = query;
        this.searchKey = searchKey;
        this.startId = startId;
    }

    @Override
    protected void writeBody(XmlSerializer ser) throws Exception {
        super.writeBody(ser);
        ser.attribute(null, "sid", AppConfig.getInstance().getSid());
        ser.attribute(null, "r_key", String.valueOf(getRequestId()));
        ser.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientS()));
        ser.attribute(null, "time", getTimestamp());
        // The digested string joins sid, timestamp, c_s and request id in that order: sid "abc",
        // time "t1", c_s 3 and id 7 give "abct137". That string is digested, encrypted with
        // getRsaKey and encoded.
        ser.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientS() + getRequestId()).getBytes(), getRsaKey())));
        ser.attribute(null, "search_key", searchKey);
        ser.attribute(null, "start_id", String.valueOf(startId));
        // The page size is fixed at 10; only searchKey and startId come from the caller.
        ser.attribute(null, "sum", String.valueOf(10));
    }

    @Override
    protected String getPath() {
        return "yh_points_goodslist_1_0.do";
    }
}
