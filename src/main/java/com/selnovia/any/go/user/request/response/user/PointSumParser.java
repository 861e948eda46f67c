/*
 * Copies the root's point_sum attribute as a string, which is "" when the attribute is absent.
 */
package com.selnovia.any.go.user.request.response.user;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;

public class PointSumParser extends BaseParser {
	 public String getPointSum() {
		return pointSum;
	}

	public void setPointSum(String pointSum) {
		this.pointSum = pointSum;
	}

	 String pointSum = "";
	@Override
	public void parse(Element l_ele) throws ResponseException {
		super.parse(l_ele);
		pointSum = l_ele.getAttribute("point_sum");
	}

}
