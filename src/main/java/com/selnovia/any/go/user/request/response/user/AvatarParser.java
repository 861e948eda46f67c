/*
 * Takes the trimmed text of the first img element under the root as the avatar image. With no img
 * element, list.item(0) returns null and the call throws NullPointerException. parse leaves count
 * at 0.
 */
package com.selnovia.any.go.user.request.response.user;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class AvatarParser extends BaseParser {
	int count;
  String img;
  @Override
	public void parse(Element l_RootElement) throws ResponseException {
		super.parse(l_RootElement);
	 NodeList list = l_RootElement.getElementsByTagName("img");
	 img = list.item(0).getTextContent().trim();
}
	public String getImg() {
		return img;
	}

	public int getCount() {
		return count;
	}
}
