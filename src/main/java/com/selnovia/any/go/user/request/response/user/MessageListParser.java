/*
 * Builds a UserInfo2 for each msg element anywhere under the root, with id and date from
 * attributes and title and content from child text. Messages are appended in document order to a
 * list that parse never clears.
 */
package com.selnovia.any.go.user.request.response.user;

import com.selnovia.any.go.user.model.UserInfo2;

import java.util.ArrayList;
import java.util.List;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class MessageListParser extends BaseParser{

	public List<UserInfo2> getMessages() {
		return messages;
	}

	public void setMessages(List<UserInfo2> messages) {
		this.messages = messages;
	}

	List<UserInfo2>  messages  = new ArrayList<UserInfo2>();
	@Override
	public void parse(Element l_RootElement) throws ResponseException {
	
		super.parse(l_RootElement);
		NodeList msgList = l_RootElement.getElementsByTagName("msg");

		for (int i = 0; i < msgList.getLength(); i++) {
			Element lOrderElement = (Element) msgList.item(i);
			UserInfo2 message = new UserInfo2();
			message.setId(lOrderElement.getAttribute("id"));
			message.setDate(lOrderElement.getAttribute("date"));
			
			// Only direct children named title or content are read. A repeated title or content
			// keeps the last one's text, and a missing one leaves the UserInfo2 default.
			NodeList lNodeList = lOrderElement.getChildNodes();

			for (int j = 0; j < lNodeList.getLength(); j++) {
				Node lNode = lNodeList.item(j);

			if (lNode.getNodeName().equals("title")) {
				message.setTitle(lNode.getTextContent());
			}
			if(lNode.getNodeName().equals("content")){
			message.setContent(lNode.getTextContent());
			}
		}
			messages.add(message);
	}
	}
}
