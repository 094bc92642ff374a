/*
 * Turns an XPath string into Token objects on demand. Each nextToken call skips whitespace, reads
 * one token at the current position and moves past it. The position is the only state, so tokens
 * come out strictly left to right and the lexer never goes back. Fixed symbols go through symbol,
 * quoted strings through literal and digits through number, while names are read inline.
 */
package com.valvabex.dfish.engines.util;

/**
 * Splits an XPath expression into tokens, one per call of nextToken. Whitespace between tokens
 * is skipped; the end of the expression gives EOF, again on every further call, and a character
 * that starts no token gives ERROR.
 */
public class XPathLexer {

	public static final int EOF = -1;
	public static final int ERROR = -3;
	public static final int EQUALS = 1;
	public static final int NOT_EQUALS = 2;
	public static final int LESS_THAN = 3;
	public static final int LESS_THAN_OR_EQUALS = 4;
	public static final int GREATER_THAN = 5;
	public static final int GREATER_THAN_OR_EQUALS = 6;
	public static final int PLUS = 7;
	public static final int MINUS = 8;
	public static final int STAR = 9;
	public static final int SLASH = 12;
	public static final int DOUBLE_SLASH = 13;
	public static final int DOT = 14;
	public static final int DOT_DOT = 15;
	public static final int IDENTIFIER = 16;
	public static final int AT = 17;
	public static final int PIPE = 18;
	public static final int COLON = 19;
	public static final int DOUBLE_COLON = 20;
	public static final int LEFT_BRACKET = 21;
	public static final int RIGHT_BRACKET = 22;
	public static final int LEFT_PAREN = 23;
	public static final int RIGHT_PAREN = 24;
	public static final int DOLLAR = 25;
	public static final int LITERAL = 26;
	public static final int NUMBER = 29;
	public static final int COMMA = 30;

	private final String xpath;

	private int position;

	public XPathLexer(String xpath) {
		// A null expression is treated as empty, so the first call already returns EOF.
		this.xpath = xpath == null ? "" : xpath;
	}

	public Token nextToken() {
		while (position < xpath.length() && Character.isWhitespace(xpath.charAt(position))) {
			position++;
		}
		// begin is taken after the whitespace skip, so a token's begin is the index of its first
		// character.
		int begin = position;
		if (position >= xpath.length()) {
			// The position is not moved here, which is why every call after the end returns EOF
			// again.
			return new Token(EOF, "", begin);
		}
		char c = xpath.charAt(position);
		// At the last character next is 0, which matches none of the two-character tests, so a
		// trailing '<' becomes LESS_THAN.
		char next = position + 1 < xpath.length() ? xpath.charAt(position + 1) : 0;
		switch (c) {
		case '=':
			return symbol(EQUALS, 1);
		case '!':
			// A lone '!' becomes a one-character ERROR token, and lexing can continue after it.
			return next == '=' ? symbol(NOT_EQUALS, 2) : symbol(ERROR, 1);
		case '<':
			return next == '=' ? symbol(LESS_THAN_OR_EQUALS, 2) : symbol(LESS_THAN, 1);
		case '>':
			return next == '=' ? symbol(GREATER_THAN_OR_EQUALS, 2) : symbol(GREATER_THAN, 1);
		case '+':
			return symbol(PLUS, 1);
		case '-':
			return symbol(MINUS, 1);
		case '*':
			return symbol(STAR, 1);
		case '/':
			return next == '/' ? symbol(DOUBLE_SLASH, 2) : symbol(SLASH, 1);
		case '@':
			return symbol(AT, 1);
		case '|':
			return symbol(PIPE, 1);
		case ':':
			return next == ':' ? symbol(DOUBLE_COLON, 2) : symbol(COLON, 1);
		case '[':
			return symbol(LEFT_BRACKET, 1);
		case ']':
			return symbol(RIGHT_BRACKET, 1);
		case '(':
			return symbol(LEFT_PAREN, 1);
		case ')':
			return symbol(RIGHT_PAREN, 1);
		case '$':
			return symbol(DOLLAR, 1);
		case ',':
			return symbol(COMMA, 1);
		case '\'':
		case '"':
			return literal(c);
		case '.':
			// A dot followed by a digit starts a number, so ".5" is one NUMBER token.
			if (Character.isDigit(next)) {
				return number();
			}
			return next == '.' ? symbol(DOT_DOT, 2) : symbol(DOT, 1);
		default:
			if (Character.isDigit(c)) {
				return number();
			}
			if (Character.isLetter(c) || c == '_') {
				// Names may continue with digits, '_', '-' and '.', so "foo-bar" is one
				// IDENTIFIER, while "a - b" gives IDENTIFIER, MINUS, IDENTIFIER.
				while (position < xpath.length() && isNamePart(xpath.charAt(position))) {
					position++;
				}
				return new Token(IDENTIFIER, xpath.substring(begin, position), begin);
			}
			return symbol(ERROR, 1);
		}
	}

	private Token symbol(int type, int length) {
		int begin = position;
		position += length;
		return new Token(type, xpath.substring(begin, position), begin);
	}

	/** A quoted string; its text is given without the quotes. An unclosed quote is an ERROR. */
	private Token literal(char quote) {
		int begin = position;
		// There is no escape: the next quote of the same kind closes the literal, so 'a"b' gives
		// the text a"b.
		int end = xpath.indexOf(quote, begin + 1);
		if (end < 0) {
			// The rest of the unclosed literal is consumed, so the call after this ERROR returns
			// EOF.
			position = xpath.length();
			return new Token(ERROR, xpath.substring(begin), begin);
		}
		position = end + 1;
		return new Token(LITERAL, xpath.substring(begin + 1, end), begin);
	}

	private Token number() {
		int begin = position;
		boolean dot = false;
		while (position < xpath.length()) {
			char c = xpath.charAt(position);
			// Only one dot is taken, so "1.2.3" gives NUMBER "1.2", and the next call gives ".3"
			// as a second NUMBER.
			if (c == '.' && !dot) {
				dot = true;
			} else if (!Character.isDigit(c)) {
				break;
			}
			position++;
		}
		return new Token(NUMBER, xpath.substring(begin, position), begin);
	}

	private static boolean isNamePart(char c) {
		return Character.isLetterOrDigit(c) || c == '_' || c == '-' || c == '.';
	}
}
