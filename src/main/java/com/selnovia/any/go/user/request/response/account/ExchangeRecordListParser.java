/*
 * Turns each exchange element found anywhere under the root into a Brand holding id, date, ex_sum
 * and tx_status, and appends it to exchangeRecords. Every value is copied as a string with no
 * parsing, so a missing attribute becomes "" and no attribute value makes this method throw.
 */
package com.selnovia.any.go.user.request.response.account;

import com.selnovia.any.go.user.model.Brand;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ExchangeRecordListParser extends BaseParser {

	
	public List<Brand> getExchangeRecords() {
		return exchangeRecords;
	}

	public void setExchangeRecords(List<Brand> exchangeRecords) {
		this.exchangeRecords = exchangeRecords;
	}

	/**
	 * parse appends without clearing, so parsing twice on one instance keeps both sets of records.
	 */
	List<Brand> exchangeRecords = new ArrayList<Brand>();
	@Override
	public void parse(Element l_RootElement) throws ResponseException {
		
		super.parse(l_RootElement);
		NodeList exchangeList = l_RootElement.getElementsByTagName("exchange");

		for (int i = 0; i < exchangeList.getLength(); i++) {
			Element lOrderElement = (Element) exchangeList.item(i);
			Brand exchange = new Brand();
			
			exchange.setId(lOrderElement.getAttribute("id"));
			exchange.setDate(lOrderElement.getAttribute("date"));
			exchange.setExSum(lOrderElement.getAttribute("ex_sum"));
			exchange.setTxStatus(lOrderElement.getAttribute("tx_status"));
			exchangeRecords.add(exchange);

	}
}
}
