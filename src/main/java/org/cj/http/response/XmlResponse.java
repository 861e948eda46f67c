package org.cj.http.response;

import org.cj.net.parser.BaseParser;

/**
 * The parser base under its other name: all of it is in BaseParser.
 */
public abstract class XmlResponse extends BaseParser {
}
