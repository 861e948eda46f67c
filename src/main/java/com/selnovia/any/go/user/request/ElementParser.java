package com.selnovia.any.go.user.request;

import org.cj.net.parser.BaseParser;

/**
 * Reads only the result of a reply (the checks of BaseParser).
 */
public class ElementParser extends BaseParser {
}
