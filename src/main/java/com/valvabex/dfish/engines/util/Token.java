package com.valvabex.dfish.engines.util;

/**
 * One lexical unit of an XPath expression: its type (an XPathLexer code), its text and where it
 * begins in the expression.
 */
public class Token {

	private final int tokenType;

	private final String tokenText;

	private final int tokenBegin;

	public Token(int tokenType, String tokenText, int tokenBegin) {
		this.tokenType = tokenType;
		this.tokenText = tokenText;
		this.tokenBegin = tokenBegin;
	}

	public int getTokenType() {
		return tokenType;
	}

	/**
	 * The token's text; a literal's text is given without its quotes.
	 */
	public String getTokenText() {
		return tokenText;
	}

	public int getTokenBegin() {
		return tokenBegin;
	}
}
