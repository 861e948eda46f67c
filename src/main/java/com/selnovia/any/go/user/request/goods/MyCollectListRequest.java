/*
 * Builds the request body for one page of the user's collected goods. writeBody adds the shared
 * session and checksum attributes, the city id, the caller's start id and a fixed page size.
 * getPath names the endpoint.
 */
package com.selnovia.any.go.user.request.goods;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.request.BaseRequest;
import com.selnovia.any.go.user.utils.crypto.ByteEncoder;
import com.selnovia.any.go.user.utils.crypto.Crypto;
import org.cj.util.Digester;

import org.xmlpull.v1.XmlSerializer;

public class MyCollectListRequest extends BaseRequest {

    String cityId = "";
    int startId;
    String label = "";

    public MyCollectListRequest(String cityId, int startId, String label) {
        this.cityId = cityId;
        this.startId = startId;
        this.label = label;
    }

    @Override
    protected void writeBody(XmlSerializer ser) throws Exception {
        super.writeBody(ser);
        ser.attribute(null, "sid", AppConfig.getInstance().getSid());
        ser.attribute(null, "r_key", String.valueOf(getRequestId()));
        ser.attribute(null, "c_s", String.valueOf(AppConfig.getInstance().getClientS()));
        ser.attribute(null, "time", getTimestamp());
        // The checksum digests sid + timestamp + c_s + request id only, so city_id and start_id
        // are not covered by it.
        ser.attribute(null, "checksum", ByteEncoder.encode(Crypto.encrypt(Digester.hasher.digest(AppConfig.getInstance().getSid() + getTimestamp() + AppConfig.getInstance().getClientS() + getRequestId()).getBytes(), getRsaKey())));
        ser.attribute(null,"city_id",cityId);
        ser.attribute(null, "start_id", String.valueOf(startId));
        // Each page asks for 10 entries; start_id is passed through exactly as given to the
        // constructor.
        ser.attribute(null, "sum", "10");
    }

    @Override
    protected String getPath() {
        return "yh_user_goods_mycollectlist_1_0.do";
    }
}
