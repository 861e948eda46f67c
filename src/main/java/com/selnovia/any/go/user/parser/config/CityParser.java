/*
 * Converts a city list into Store objects. Each city element's id, name and pinyin attributes fill
 * one store, and every county beneath it becomes a StoreService in that store's services list.
 * Results accumulate in cities across parse calls on the same instance.
 */
package com.selnovia.any.go.user.parser.config;

import com.selnovia.any.go.user.model.Store;
import com.selnovia.any.go.user.model.StoreService;

import java.util.ArrayList;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CityParser extends BaseParser {

	/**
	 * getCities returns this list directly, so callers see any entries added later.
	 */
	ArrayList<Store> cities = new ArrayList<Store>();

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		NodeList nodeList = root.getElementsByTagName("city");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Store city = new Store();
			Element element = (Element) nodeList.item(i);
			city.setName(element.getAttribute("id"));
			city.setAddress(element.getAttribute("name"));
			city.setPhone(element.getAttribute("pinyin"));
            // getElementsByTagName searches every descendant of this city, not just its direct
            // children, so counties nested deeper are included too.
            NodeList childList = element.getElementsByTagName("county");
			for (int j = 0; j < childList.getLength(); j++) {
				Element element1 = (Element) childList.item(j);
				StoreService service = new StoreService();
				service.setName(element1.getAttribute("id"));
				service.setIcon(element1.getAttribute("name"));
				service.setDescription(element1.getAttribute("pinyin"));
				// the county also keeps the id and name of its city
				service.setPrice(element.getAttribute("id"));
				service.setUnit(element.getAttribute("name"));
				city.getServices().add(service);
			}
            cities.add(city);
		}
	}

	public ArrayList<Store> getCities() {
		return cities;
	}
}
