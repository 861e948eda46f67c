/*
 * Fills one Goods object from a goods-detail XML response. Attributes of each good element go to
 * scalar fields, and its direct children fill the image list, detail entries, gallery and a few
 * text fields. The same good field is reused for every good element, so later elements overwrite
 * scalar values while list entries pile up; the same happens across repeated parse calls on one
 * instance. getAttribute gives an empty string for an absent attribute, and Integer.parseInt
 * throws NumberFormatException on that, so only the fields behind an emptiness check may be
 * missing.
 */
package com.selnovia.any.go.user.parser;

import android.text.TextUtils;

import com.selnovia.any.go.user.model.Goods;
import com.selnovia.any.go.user.ui.MyApplication;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 商品详情解析器
 * 
 */
public class GoodCommentParser extends BaseParser {
	/**
	 * Created once per parser. setGood lets a caller supply the object to be filled instead.
	 */
	Goods good = new Goods();

	public Goods getGood() {
		return good;
	}

	public void setGood(Goods good) {
		this.good = good;
	}

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		NodeList nodeList = root.getElementsByTagName("good");
		for (int i = 0; i < nodeList.getLength(); i++) {
			Element element = (Element) nodeList.item(i);
			good.setId(element.getAttribute("id"));
			good.setName(element.getAttribute("name"));
			good.setSubtitle(element.getAttribute("code"));
			good.setImageUrl(element.getAttribute("brand"));
			// status is optional. When it is absent, stock keeps whatever the object already held.
			if (!element.getAttribute("status").equals("")) {
				good.setStock(Integer.parseInt(element.getAttribute("status")));
			}
			good.setCategory(element.getAttribute("ori_price"));
			good.setBrand(element.getAttribute("now_price"));
			// is_recommend, is_collect and sales_sum have no guard, so each must be present and
			// numeric or parsing fails.
			good.setSalesCount(Integer.parseInt(element
					.getAttribute("is_recommend")));
			good.setLevel(Integer.parseInt(element.getAttribute("is_collect")));
			good.setDescription(element.getAttribute("s_ldate"));
			good.setShopName(element.getAttribute("e_ldate"));
			good.setStatus(Integer.parseInt(element.getAttribute("sales_sum")));
			if (!TextUtils.isEmpty(element.getAttribute("deliver_time"))) {
				good.setDetailUrl(element.getAttribute("deliver_time"));
			}
			// Negative values clamp to zero: "-3" gives rating 0, while "5" gives 5.
			good.setRating(Integer.parseInt(element
					.getAttribute("inventory_sum")) < 0 ? 0 : Integer
					.parseInt(element.getAttribute("inventory_sum")));
			if (!element.getAttribute("s_lsum").equals("")) {
				good.setCommentCount(Integer.parseInt(element
						.getAttribute("s_lsum")));
			}
			if (!element.getAttribute("s_lsum_buy").equals("")) {
				good.setFavoriteCount(Integer.parseInt(element
						.getAttribute("s_lsum_buy")));
			}
			if (!element.getAttribute("s_lsum").equals("")) {
				good.setCommentCount(Integer.parseInt(element
						.getAttribute("s_lsum")));
			}
			NodeList childNodes = element.getChildNodes();
			for (int j = 0; j < childNodes.getLength(); j++) {
				Node node = childNodes.item(j);
				if (node.getNodeName().equals("img")) {
					good.setShareUrl(node.getTextContent());
				} else if (node.getNodeName().equals("bk")) {
					good.setColor(node.getTextContent());
				} else if (node.getNodeName().equals("imglist")) {
					Element imglist = (Element) node;
					NodeList imgs = imglist.getElementsByTagName("x_img");
					for (int k = 0; k < imgs.getLength(); k++) {
						Element imgEl = (Element) imgs.item(k);
						String url = imgEl.getTextContent();
						good.getImages().add(url);
					}
				} else if (node.getNodeName().equals("comment")) {
					Element comment = (Element) node;
					// The comment element's sum attribute must be numeric. getElementsByTagName
					// then collects every nested item, not only direct children.
					good.setSortIndex(Integer.parseInt(comment
							.getAttribute("sum")));
					NodeList comments = comment.getElementsByTagName("item");
					for (int k = 0; k < comments.getLength(); k++) {
						Element item = (Element) comments.item(k);
						Goods.GoodsDetail2 detail = new Goods.GoodsDetail2();
						detail.setValue(item.getAttribute("name"));
						detail.setColor(item.getAttribute("sum"));
						// Name and sum are joined without a separator, so name "A" with sum "3"
						// yields "A3". That string is stored both as the size and in the detail
						// image list.
						detail.setSize(item.getAttribute("name")
								+ item.getAttribute("sum"));
						good.getSkus().add(detail);
						good.getDetailImages().add(
								item.getAttribute("name")
										+ item.getAttribute("sum"));
					}
				} else if (node.getNodeName().equals("buypare")) {
					Element importent = (Element) node;
					NodeList importants = importent
							.getElementsByTagName("item");
					for (int k = 0; k < importants.getLength(); k++) {
						Element item = (Element) importants.item(k);
						Goods.GoodsImage image = new Goods.GoodsImage();
						image.setUrl(item.getAttribute("id"));
						image.setCaption(item.getAttribute("name"));
						image.setThumbnail(item.getAttribute("value"));
						// Each buypare item is logged as name-value before it joins the gallery.
						MyApplication.getInstance().getLogger().log(
								"para == " + item.getAttribute("name") + "-"
										+ item.getAttribute("value"));
						good.getGallery().add(image);
					}
				} else if (node.getNodeName().equals("jkd")) {
					good.setSpecs(node.getTextContent());
				} else if (node.getNodeName().equals("xsm")) {
					good.setVideoUrl(node.getTextContent());
				} else if (node.getNodeName().equals("bk")) {
					good.setColor(node.getTextContent());
				}
			}
		}
	}
}
