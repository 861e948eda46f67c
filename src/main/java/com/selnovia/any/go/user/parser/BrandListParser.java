/*
 * Turns a brand-list XML response into Category objects. Each pinpai_list element found anywhere
 * under the root becomes one Category, and each direct pingpai child becomes a SubCategory in that
 * Category's children. parse only appends to the brands field, so a second call on the same
 * instance keeps the earlier entries.
 */
package com.selnovia.any.go.user.parser;

import com.selnovia.any.go.user.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * <br>类描述:解析品牌列表
 */
public class BrandListParser extends BaseParser {

	List<Category> brands = new ArrayList<Category>();

	public List<Category> getBrands() {
		return brands;
	}

	public void setBrands(List<Category> brands) {
		this.brands = brands;
	}

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		// getElementsByTagName searches all descendants in document order, so pinpai_list elements
		// nested at any depth are read too.
		NodeList nodeList = root.getElementsByTagName("pinpai_list");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			Category brand = new Category();
			brand.setName(element.getAttribute("id"));
			brand.setIcon(element.getAttribute("name"));
			// Only direct children are scanned. Text nodes report the name "#text" and match
			// neither branch.
			NodeList childList = element.getChildNodes();
			for (int j = 0; j < childList.getLength(); j++) {
				Node node = childList.item(j);
				if (node.getNodeName().equals("img")) {
					brand.setCode(node.getTextContent());
				} else if (node.getNodeName().equals("pingpai")) {
					Category.SubCategory subBrand = new Category.SubCategory();
					Element element2 = (Element) node;
					subBrand.setName(element2.getAttribute("id"));
					subBrand.setUrl(element2.getAttribute("name"));
					NodeList list = element2.getChildNodes();
					for (int k = 0; k < list.getLength(); k++) {
						Node node1 = list.item(k);
						if (node1.getNodeName().equals("img")) {
							subBrand.setId(node1.getTextContent());
						}
					}
					brand.getChildren().add(subBrand);
				}
			}
			brands.add(brand);
		}
	}
}
