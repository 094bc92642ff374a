package com.valvabex.dfish.platform.util.json;

/**
 * The error part of every JSON response: the message and code a server sends instead of a result.
 * AbstractJsonServer answers with one of these when a method fails before it has a response of its
 * own. Each response type extends it with a content field of its own type.
 */
public class AbstractExceptionHolder implements ExceptionHolder {
	private String exceptionMsg;
	private String exceptionCode;

	public String getExceptionMsg() {
		return exceptionMsg;
	}

	public void setExceptionMsg(String exceptionMsg) {
		this.exceptionMsg = exceptionMsg;
	}

	public String getExceptionCode() {
		return exceptionCode;
	}

	public void setExceptionCode(String exceptionCode) {
		this.exceptionCode = exceptionCode;
	}

	/** This holder has no content: a response type that extends it holds its own. */
	public Object getContent() {
		return null;
	}
}
