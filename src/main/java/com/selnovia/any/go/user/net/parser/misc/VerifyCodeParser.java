package com.selnovia.any.go.user.net.parser.misc;

import com.selnovia.any.go.user.parser.config.RsaKeyParser;

/**
 * The verify-code reply: vccode decrypted as RsaKeyParser does.
 */
public class VerifyCodeParser extends RsaKeyParser {
}
