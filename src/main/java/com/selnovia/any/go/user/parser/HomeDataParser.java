/*
 * Splits a home-page XML response into four lists by looking at the root element's direct
 * children. good_classlist fills categories, huodong_list fills activities, tejia_list fills
 * promotions and kajuan_list fills coupons, and any other child is ignored. Each section becomes
 * model objects filled from attributes and from the text of direct img children. The four lists
 * are created once in the constructor and only appended to, so a repeated section or a second
 * parse call adds entries rather than replacing them.
 */
package com.selnovia.any.go.user.parser;

import android.text.TextUtils;

import com.selnovia.any.go.user.model.CartInfo;
import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.model.GoodsGroup;
import com.selnovia.any.go.user.model.Message2;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HomeDataParser extends BaseParser {
	// 一级分类
	List<CartInfo> categories;
	public List<CartInfo> getCategories() {
		return categories;
	}
	public void setCategories(List<CartInfo> categories) {
		this.categories = categories;
	}
	// 活动
	List<GoodsGroup> activities;
	public List<GoodsGroup> getActivities() {
		return activities;
	}
	public void setActivities(List<GoodsGroup> activities) {
		this.activities = activities;
	}
	// 优惠
	List<Message2> coupons;
	public List<Message2> getCoupons() {
		return coupons;
	}
	public void setCoupons(List<Message2> coupons) {
		this.coupons = coupons;
	}
	// 促销
	List<Goods> promotions;
	public List<Goods> getPromotions() {
		return promotions;
	}
	public void setPromotions(List<Goods> promotions) {
		this.promotions = promotions;
	}
	
	public HomeDataParser() {
		super();
		categories = new ArrayList<CartInfo>();
		activities = new ArrayList<GoodsGroup>();
		coupons = new ArrayList<Message2>();
		promotions = new ArrayList<Goods>();
	}

	/**
	 * The base parse runs first, and then the loop dispatches on each direct child's name. Text
	 * nodes are named "#text" and never match a branch, so the casts to Element only apply to
	 * matched element children.
	 */
	@Override
	public void parse(Element item) throws ResponseException {
        super.parse(item);

        NodeList nodeList = item.getChildNodes();
        for (int i = 0; i < nodeList.getLength(); i++) {
        	
        	Node child = nodeList.item(i);

            if (child.getNodeName().equals("good_classlist")) {
            	// class1 elements are collected from every depth under good_classlist. class2 and
            	// img are taken only as direct children of each class1.
            	NodeList categoryNodes = ((Element)child).getElementsByTagName("class1");
            	for (int j = 0; j < categoryNodes.getLength(); j++) {
                    Element categoryNode = (Element) categoryNodes.item(j);
                    
                    CartInfo category = new CartInfo();
                	category.setCartId(categoryNode.getAttribute("id"));
                	category.setCartName(categoryNode.getAttribute("name"));
                	category.setShopName(categoryNode.getAttribute("pinyin"));
                	
                	// Every category gets this fixed first item, with an empty id and sku code,
                	// ahead of its class2 items. A class1 with two class2 children therefore ends
                	// up with three items.
                	CartInfo.CartItem categoryItem = new CartInfo.CartItem();
                	categoryItem.setItemId("");
                	categoryItem.setItemName("全部");
                	categoryItem.setSkuCode("");
                	category.getCartItems().add(categoryItem);

        			NodeList childNodes = categoryNode.getChildNodes();
        			for(int m=0;m<childNodes.getLength();m++){
        				Node childNode = childNodes.item(m);
        				if(childNode.getNodeName().equals("img")){
        					// The category's img text is stored in its create time field; with
        					// several img children, the last one wins.
        					category.setCreateTime(childNode.getTextContent());
        				} else if(childNode.getNodeName().equals("class2")){
        					Element subCategory = (Element) childNode;
                        	CartInfo.CartItem subCategoryItem = new CartInfo.CartItem();
                        	subCategoryItem.setItemId(subCategory.getAttribute("id"));
                        	subCategoryItem.setItemName(subCategory.getAttribute("name"));
                        	subCategoryItem.setSkuCode(subCategory.getAttribute("pinyin"));
                			NodeList imageNodes = subCategory.getChildNodes();
                			for(int k=0;k<imageNodes.getLength();k++){
                				Node imageNode = imageNodes.item(k);
                				if(imageNode.getNodeName().equals("img")){
                					subCategoryItem.setPicUrl(imageNode.getTextContent());
                				}
                			}
                			category.getCartItems().add(subCategoryItem);
        				}
        			}
                    
                    categories.add(category);
        		}
            } else if (child.getNodeName().equals("huodong_list")) {
            	// For each huodong, id goes to the id and the name attribute to the image URL.
            	// type is parsed into the count only when non-empty; a non-numeric type makes
            	// parseInt throw and stops parse, keeping the entries added so far.
            	NodeList goodsGroupNodes = ((Element)child).getElementsByTagName("huodong");
        		for (int j = 0; j < goodsGroupNodes.getLength(); j++) {
                    Element goodsGroupNode = (Element) goodsGroupNodes.item(j);
                    
                    GoodsGroup goodsGroup = new GoodsGroup();
                    goodsGroup.setId(goodsGroupNode.getAttribute("id"));
                    goodsGroup.setImageUrl(goodsGroupNode.getAttribute("name"));
                    if (!goodsGroupNode.getAttribute("type").equals(""))
                    	goodsGroup.setCount(Integer.parseInt(goodsGroupNode.getAttribute("type")));
                    
                	NodeList goodsNodes = goodsGroupNode.getChildNodes();
                	for(int m=0;m<goodsNodes.getLength();m++){
                		Node goodsNode = goodsNodes.item(m);
                		if(goodsNode.getNodeName().equals("img")){
                			goodsGroup.setSubtitle(goodsNode.getTextContent());
        				} else if (goodsNode.getNodeName().equals("good")) {
                			Element goodsElement = (Element) goodsNode;
	                		Goods goods = new Goods();
	                		goods.setId(goodsElement.getAttribute("id"));
	    					goods.setName(goodsElement.getAttribute("name"));
	    					goods.setImageUrl(goodsElement.getAttribute("brand"));
	    					goods.setBrand(goodsElement.getAttribute("now_price"));
	    					goods.setShareUrl(goodsElement.getAttribute("img"));
	    					goodsGroup.getGoods().add(goods);
        				}
        			}
        			// The group is added only after all its children are read, so an activity with
        			// no good children still appears, with no goods added to it.
        			activities.add(goodsGroup);
        		}
            } else if (child.getNodeName().equals("tejia_list")) {
            	Element promotionsNode = (Element)child;
            	// Promotion goods come from good elements at any depth under tejia_list.
            	// TextUtils.isEmpty treats "" as empty, which gives the same result as the
            	// equals("") checks elsewhere, because getAttribute returns "" for an absent
            	// attribute.
            	NodeList goodsNodes = promotionsNode.getElementsByTagName("good");
        		for (int j = 0; j < goodsNodes.getLength(); j++) {
                    Element goodsNode = (Element) goodsNodes.item(j);
            		Goods goods = new Goods();
	        		goods.setId(goodsNode.getAttribute("id"));
					goods.setName(goodsNode.getAttribute("name"));
					goods.setCategory(goodsNode.getAttribute("ori_price"));
					goods.setBrand(goodsNode.getAttribute("now_price"));
					if (!TextUtils.isEmpty(goodsNode.getAttribute("is_recommend")))
						goods.setSalesCount(Integer.parseInt(goodsNode.getAttribute("is_recommend")));
					
					NodeList nodes = goodsNode.getChildNodes();
        			for(int m=0;m<nodes.getLength();m++){
        				Node node = nodes.item(m);
        				
        				if(node.getNodeName().equals("img")){
        					goods.setShareUrl(node.getTextContent());
        				}
        			}
        			promotions.add(goods);
                }
            } else if (child.getNodeName().equals("kajuan_list")) {
            	// Each kajuan's id and name go to the message's title and content, and the text of
            	// its direct img child goes to the time field.
            	NodeList messageNodes = ((Element)child).getElementsByTagName("kajuan");
        		for (int j = 0; j < messageNodes.getLength(); j++) {
                    Element messageNode = (Element) messageNodes.item(j);
                    Message2 message = new Message2();
                    message.setTitle(messageNode.getAttribute("id"));
                    message.setContent(messageNode.getAttribute("name"));
                    NodeList nodes = messageNode.getChildNodes();
        			for(int m=0;m<nodes.getLength();m++){
        				Node node = nodes.item(m);
        				if(node.getNodeName().equals("img")){
        					message.setTime(node.getTextContent());
        				}
        			}
        			coupons.add(message);
        		}
            }
        }
	}
	
}
