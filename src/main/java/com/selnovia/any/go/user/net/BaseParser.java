package com.selnovia.any.go.user.net;

/**
 * Reads only the result of a reply (the checks of org.cj.net.parser.BaseParser).
 */
public class BaseParser extends org.cj.net.parser.BaseParser {
}
