/*
 * Builds one Notice per "item" element under the response root, after the base XmlResponse parse,
 * and collects them in items for getItems; each notice takes the id as title, the numeric status
 * as type, the date attribute as content and the element's text as time.
 */
package com.selnovia.any.go.user.parse.order;

import com.selnovia.any.go.user.model.Notice;
import com.selnovia.any.go.user.ui.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.http.response.XmlResponse;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class OrderStatusParser extends XmlResponse {

	List<Notice> items = new ArrayList<Notice>();
	
	public List<Notice> getItems() {
		return items;
	}

	public void setItems(List<Notice> items) {
		this.items = items;
	}

	@Override
	public void parse(Element element) throws ResponseException {
		super.parse(element);
		NodeList nodeList = element.getElementsByTagName("item");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			Notice item = new Notice();
			item.setTitle(itemElement.getAttribute("id"));
			MyApplication.getInstance().getLogger().log("status == " + itemElement.getAttribute("status"));
			// An absent status reads as "", which is skipped so type keeps its default instead of
			// failing Integer.parseInt.
			if (!itemElement.getAttribute("status").equals("")) {
				item.setType(Integer.parseInt(itemElement.getAttribute("status")));
			}
			item.setContent(itemElement.getAttribute("date"));
			item.setTime(itemElement.getTextContent());
			items.add(item);
		}
	}

}
