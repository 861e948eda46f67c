/*
 * Reads a filter group response from the parsed element's direct element children. The id of a
 * goodsgroup child becomes the group id. Each item element inside an itemlist child becomes a
 * Filter whose options are the name attributes of its value elements, in document order. Neither
 * field is reset in parse, so a second call adds more filters to the same list.
 */
package com.selnovia.any.go.user.parser;

import com.selnovia.any.go.user.model.Filter;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class GoodsGroupParser extends BaseParser {
	String groupId;
	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	List<Filter> items;
	public List<Filter> getItems() {
		return items;
	}
	public void setItems(List<Filter> items) {
		this.items = items;
	}
	
	public GoodsGroupParser() {
		super();
		// Starts empty so getGroupId never returns null before a goodsgroup element is seen; with
		// several goodsgroup children, the last one's id is kept.
		groupId = "";
		items = new ArrayList<Filter>();
	}

	@Override
	public void parse(Element item) throws ResponseException {
		super.parse(item);
		
		NodeList nodeList = item.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
            // Only element children are read. Text nodes, such as whitespace between tags,
            // are skipped.
            if (!(nodeList.item(i) instanceof Element)) {
                continue;
            }
            Element child = (Element) nodeList.item(i);
            if (nodeList.item(i).getNodeName().equals("goodsgroup")) {
            	groupId = child.getAttribute("id");
            } else if (nodeList.item(i).getNodeName().equals("itemlist")) {
            	// getElementsByTagName searches all descendants, so item elements at any depth
            	// below itemlist are included, not only direct children.
            	NodeList itemNodes = child.getElementsByTagName("item");
        		for (int j = 0; j < itemNodes.getLength(); j++) {
                    Element itemNode = (Element) itemNodes.item(j);
                    
                    Filter filter = new Filter();
                    filter.setId(itemNode.getAttribute("id"));
                    filter.setHint(itemNode.getAttribute("name"));
                    
                    NodeList filterOptions = itemNode.getElementsByTagName("value");
                    for (int k = 0; k < filterOptions.getLength(); k++) {
                    	Element optionNode = (Element) filterOptions.item(k);
                    	filter.getOptions().add(optionNode.getAttribute("name"));
                    }

                    items.add(filter);
    			}
            }
        }

	}
}
