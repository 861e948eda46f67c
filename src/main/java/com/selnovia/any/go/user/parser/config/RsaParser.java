package com.selnovia.any.go.user.parser.config;

import org.cj.MyApplication;
import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.cj.util.SignUtil;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Keeps no state of its own. Everything it reads is written to preferences.
 */
public class RsaParser extends BaseParser {

	@Override
	public void parse(Element root) throws ResponseException {
		super.parse(root);
		NodeList nodeList = root.getChildNodes();
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node node = nodeList.item(i);
			// Only element children are read. Text nodes, such as whitespace between tags,
			// are skipped.
			if (!(node instanceof Element)) continue;
			Element element = (Element) node;
			// stores each key version and the decoded key sent by the server
			if (node.getNodeName().equals("rsa1")) {
				MyApplication.getInstance().putPreference("rsaVer1",
						element.getAttribute("ver"));
				MyApplication.getInstance().putPreference("rsaKey1",
						SignUtil.decrypt(element.getTextContent(), "YOUR_KEY"));
			} else if (node.getNodeName().equals("rsa2")) {
				MyApplication.getInstance().putPreference("rsaVer2",
						element.getAttribute("ver"));
				// rsaKey2 is the preference that RsaKeyParser reads to decrypt the verify code.
				MyApplication.getInstance().putPreference("rsaKey2",
						SignUtil.decrypt(element.getTextContent(), "YOUR_KEY"));
			}
		}
	}
}
