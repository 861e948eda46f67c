package org.cj.net.parser;

import org.cj.exception.DataException;
import org.cj.exception.MessageException;
import org.cj.exception.ReloginException;
import org.cj.exception.ResponseException;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * 解析器基类. Reads the reply envelope: the root's res ("0" or missing = success, "2" = log in
 * again, "3" = no data, anything else = refused with msg) and status (missing = 0).
 * Subclasses call super.parse(root) first and then read their payload.
 */
public abstract class BaseParser {
    public int status;

    public void parse(String xml) throws ResponseException {
        Element root;
        try {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
        } catch (Exception e) {
            throw new ResponseException("not a valid reply", e);
        }
        parse(root);
    }

    public void parse(Element root) throws ResponseException {
        String s = root.getAttribute("status");
        status = s.length() == 0 ? 0 : Integer.parseInt(s);
        String res = root.getAttribute("res");
        String msg = root.getAttribute("msg");
        if (res.length() == 0 || res.equals("0")) {
            return;
        } else if (res.equals("2")) {
            throw new ReloginException(2, msg);
        } else if (res.equals("3")) {
            throw new DataException(msg);
        }
        throw new MessageException(msg);
    }
}
