/*
 * Copies user_id, myim_id and kfim_id from the root's attributes. It also stores the sid attribute
 * as the session id in the AppConfig singleton, so parsing a login response changes the global
 * session immediately.
 */
package com.selnovia.any.go.user.request.response.user;

import com.selnovia.any.go.user.common.AppConfig;

import org.cj.exception.ResponseException;
import org.cj.net.parser.BaseParser;
import org.w3c.dom.Element;

public class LoginParser extends BaseParser {
 String  userId = "";
 int count;
 String myimId ="";
 String kfimId = "";
	@Override
	public void parse(Element l_RootElement) throws ResponseException {
	
		super.parse(l_RootElement);
	    userId  = l_RootElement.getAttribute("user_id");
	    myimId = l_RootElement.getAttribute("myim_id");
	    kfimId = l_RootElement.getAttribute("kfim_id");
	    // An absent sid is read as "", and that empty string still overwrites the stored session
	    // id.
	    String  sessionId = l_RootElement.getAttribute("sid");
		AppConfig.getInstance().setSessionId(sessionId);
}

	public String getUserId() {
		return userId;
	}

	public int getCount() {
		return count;
	}
}
