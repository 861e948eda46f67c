/*
 * Turns each exchange element found anywhere under the root into a Banner and appends it to
 * exchanges in document order. id, date, ex_sum and balance are copied as strings, and only type
 * is converted to an int.
 */
package com.selnovia.any.go.user.request.response.account;

import com.selnovia.any.go.user.model.Banner;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExchangeListParser extends BaseParser {

	public List<Banner> getExchanges() {
		return exchanges;
	}

	public void setExchanges(List<Banner> exchanges) {
		this.exchanges = exchanges;
	}

	/**
	 * Never cleared by parse, so repeated parses on one instance accumulate entries. setExchanges
	 * replaces the whole list.
	 */
	List<Banner> exchanges = new ArrayList<Banner>();
	@Override
	public void parse(Element l_RootElement) throws ResponseException {
		
		super.parse(l_RootElement);
		NodeList exchangeList = l_RootElement.getElementsByTagName("exchange");

		for (int i = 0; i < exchangeList.getLength(); i++) {
			Element lOrderElement = (Element) exchangeList.item(i);
			Banner exchange = new Banner();
			
			exchange.setId(lOrderElement.getAttribute("id"));
			exchange.setDate(lOrderElement.getAttribute("date"));
			exchange.setExSum(lOrderElement.getAttribute("ex_sum"));
			// An empty type leaves the Banner's own default. A non-numeric type throws
			// NumberFormatException out of parse, and earlier exchanges stay in the list.
			if(!lOrderElement.getAttribute("type").equals("")){
				exchange.setType(Integer.parseInt(lOrderElement.getAttribute("type")));
			}
			exchange.setBalance(lOrderElement.getAttribute("balance"));
			exchanges.add(exchange);

	}
}
}
