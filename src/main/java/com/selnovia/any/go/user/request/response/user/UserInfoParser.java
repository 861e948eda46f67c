/*
 * Reads a user profile response. The root's sid is stored as the AppConfig session id before any
 * child is examined. A direct user child fills the single PaymentInfo with attributes plus its img
 * and addr children. A direct s_img child sets serviceImg and is logged.
 */
package com.selnovia.any.go.user.request.response.user;

import android.text.TextUtils;

import com.selnovia.any.go.user.common.AppConfig;
import com.selnovia.any.go.user.model.PaymentInfo;
import com.selnovia.any.go.user.model.UserInfo;
import com.selnovia.any.go.user.ui.MyApplication;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class UserInfoParser extends BaseParser {
	PaymentInfo user = new PaymentInfo();
 String serviceImg = "";

	@Override
	public void parse(Element l_RootElement) throws ResponseException {
		super.parse(l_RootElement);
		 NodeList lNodeList = l_RootElement.getChildNodes();
		 // Done before the loop, so the session id is replaced even when the response has no user
		 // element. A missing sid stores "".
		 String  sessionId = l_RootElement.getAttribute("sid");
			AppConfig.getInstance().setSessionId(sessionId);
			for (int i = 0; i < lNodeList.getLength(); i++) {
				Node lNode = lNodeList.item(i);
				// All user children write into the same PaymentInfo, so a later user element
				// overwrites fields set by an earlier one.
				if (lNode.getNodeName().equals("user")) {
					Element lUserElement = (Element) lNodeList.item(i);	

					user.setId(lUserElement.getAttribute("id"));
					user.setTel(lUserElement.getAttribute("tel"));
					user.setName(lUserElement.getAttribute("name"));
					user.setTel(lUserElement.getAttribute("tel"));
					// An empty sex keeps the PaymentInfo default. A non-numeric sex throws
					// NumberFormatException, leaving the user partly filled.
					if(!TextUtils.isEmpty(lUserElement.getAttribute("sex"))){
						user.setSex(Integer.parseInt(lUserElement.getAttribute("sex")));
					}
					user.setMyimId(lUserElement.getAttribute("myim_id"));
					
					NodeList lNodeList1 = lUserElement.getChildNodes();	

					for (int j = 0; j < lNodeList1.getLength(); j++) {
						Node lNode1 = lNodeList1.item(j);
						if (lNode1.getNodeName().equals("img")) {
							user.setImg(lNode1.getTextContent());		
						}
						else if(lNode1.getNodeName().equals("addr")){
							Element  lElement = (Element) lNode1;
							UserInfo  addr  = new UserInfo();
							addr.setProvinceName(lElement.getAttribute("province_name"));
							addr.setCityName(lElement.getAttribute("city_name"));
							addr.setCountyName(lElement.getAttribute("county_name"));
							addr.setName(lElement.getAttribute("name"));
							addr.setTel(lElement.getAttribute("tel"));
							// getTextContent joins the text of all of the addr's descendants into
							// the address string.
							addr.setAddress(lElement.getTextContent());
							addr.setId(lElement.getAttribute("id"));
							user.setAddress(addr);
						}
						}
				}
				else if(lNode.getNodeName().equals("s_img")){
					serviceImg = lNode.getTextContent();
					MyApplication.getInstance().getLogger().log(serviceImg);
				}
	}
		
}
public PaymentInfo getUser() {
	return user;
}

public void setUser(PaymentInfo user) {
	this.user = user;
}

public String getServiceImg() {
	return serviceImg;
}

public void setServiceImg(String serviceImg) {
	this.serviceImg = serviceImg;
}

}
