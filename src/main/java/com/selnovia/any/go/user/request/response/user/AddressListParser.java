/*
 * Builds a UserInfo for each addr element anywhere under the root and appends it to addresses in
 * document order. Region names, name, tel and id come from attributes, and the street address is
 * the element's text. The first element found, at index 0, is flagged as default.
 */
package com.selnovia.any.go.user.request.response.user;

import java.util.ArrayList;
import java.util.List;

import com.selnovia.any.go.user.model.UserInfo;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AddressListParser extends BaseParser {

	/**
	 * Not cleared by parse. A second parse appends, and its first address is flagged as default
	 * too.
	 */
	List<UserInfo> addresses = new ArrayList<UserInfo>();

	public List<UserInfo> getAddresses() {
		return addresses;
	}

	public void setAddresses(List<UserInfo> addresses) {
		this.addresses = addresses;
	}

	@Override
	public void parse(Element l_RootElement) throws ResponseException {
		super.parse(l_RootElement);
		NodeList addrList = l_RootElement.getElementsByTagName("addr");

		for (int i = 0; i < addrList.getLength(); i++) {
			Element lOrderElement = (Element) addrList.item(i);
			UserInfo lAddress = new UserInfo();
			lAddress.setId(lOrderElement.getAttribute("id"));
			lAddress.setProvinceName(lOrderElement.getAttribute("province_name"));
			lAddress.setCityName(lOrderElement.getAttribute("city_name"));
			lAddress.setCountyName(lOrderElement.getAttribute("county_name"));
			lAddress.setName(lOrderElement.getAttribute("name"));
			lAddress.setTel(lOrderElement.getAttribute("tel"));
			// getTextContent joins the text of all descendants, so any child elements' text
			// becomes part of the address string.
			lAddress.setAddress(lOrderElement.getTextContent());
			// the first address in the list is marked as the default one
			if (i == 0) {
				lAddress.setDefault(true);
			}

			addresses.add(lAddress);
		}
	}
}
