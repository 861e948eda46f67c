/*
 * Reads advertisement entries from the first advlist element into Voucher objects, one per adv
 * element beneath it, and exposes them through getAdvs. Each parse call appends to the same list.
 */
package com.selnovia.any.go.user.parser.config;

import com.selnovia.any.go.user.model.Voucher;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AdvParser extends BaseParser {
	List<Voucher> advs = new ArrayList<Voucher>();

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		// An advlist element must exist. item(0) returns null when there is none, and the next
		// line would then fail.
		Element advList = (Element) root.getElementsByTagName("advlist").item(0);

		NodeList nodeList = advList.getElementsByTagName("adv");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Voucher ad = new Voucher();
			Element element = (Element) nodeList.item(i);
			ad.setTitle(element.getAttribute("id"));
			// type must be an integer string. An empty or missing attribute makes Integer.parseInt
			// throw.
			ad.setAmount(Integer.parseInt(element.getAttribute("type")));
			ad.setStartTime(element.getAttribute("tilte"));
			NodeList adNodeList = element.getChildNodes();
			for (int j = 0; j < adNodeList.getLength(); j++) {
				Node node = adNodeList.item(j);
				if (node.getNodeName().equals("img")) {
					ad.setEndTime(node.getTextContent());
				} else if (node.getNodeName().equals("goods_id")) {
					ad.setUsageRule(node.getTextContent());
				}
			}
			advs.add(ad);
		}
	}

	public List<Voucher> getAdvs() {
		return advs;
	}
}
