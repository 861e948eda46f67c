/*
 * Converts each "item" element found anywhere under the response root into a Feedback and appends
 * it to items, after the inherited XmlResponse parse has handled the same element; callers read
 * the result through getItems once parse returns.
 */
package com.selnovia.any.go.user.parse.order;

import com.selnovia.any.go.user.model.Feedback;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.http.response.XmlResponse;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CityListParser extends XmlResponse {

	/**
	 * Starts empty and is only appended to, so a second parse on the same instance adds its items
	 * after the first set.
	 */
	List<Feedback> items = new ArrayList<Feedback>();
	
	public List<Feedback> getItems() {
		return items;
	}

	public void setItems(List<Feedback> items) {
		this.items = items;
	}

	@Override
	public void parse(Element element) throws ResponseException {
		super.parse(element);
		NodeList nodeList = element.getElementsByTagName("item");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element itemElement = (Element) nodeList.item(i);
			Feedback item = new Feedback();
			// Feedback fields carry the complaint type: contact is the id, content the name, reply
			// the pinyin.
			item.setContact(itemElement.getAttribute("id"));
			item.setContent(itemElement.getAttribute("name"));
			item.setReply(itemElement.getAttribute("pinyin"));
			// getAttribute yields "" when chuli is absent, so status keeps its default; a
			// non-numeric value throws NumberFormatException.
			if (!itemElement.getAttribute("chuli").equals("")) {
				item.setStatus(Integer.parseInt(itemElement.getAttribute("chuli")));
			}
			items.add(item);
		}
	}

}
