/*
 * Reads the text of the root's direct img_path and img_url children into two strings. Other
 * children are ignored, a repeated name keeps its last text, and each field stays "" when its
 * child is absent.
 */
package com.selnovia.any.go.user.orders;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ImagePathParser extends BaseParser {
	
	 public String getImgPath() {
		return imgPath;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	 String imgPath = "";
	 String imgUrl = "";
	 
	 @Override
		public void parse(Element l_RootElement) throws ResponseException {
			super.parse(l_RootElement);
			 // getChildNodes includes whitespace text nodes. Both log lines run once per child of
			 // any kind and print the values collected so far.
			 NodeList lNodeList = l_RootElement.getChildNodes();
				for (int i = 0; i < lNodeList.getLength(); i++) {
					Node lNode = lNodeList.item(i);
			if(lNode.getNodeName().equals("img_path")){
				imgPath = lNode.getTextContent();
			}
			else if(lNode.getNodeName().equals("img_url")){
				imgUrl = lNode.getTextContent();
			}
			MyApplication.getInstance().getLogger().log("imgurl == "+imgUrl);
			MyApplication.getInstance().getLogger().log("imgpath == "+imgPath);
				}
		}

}
