package com.valvabex.dfish.platform.util.json;

/**
 * Every JSON response: its content, or the message and code a server sends instead of a result.
 * AbstractJsonServer answers with one of these, without content, when a method fails before it has
 * a response of its own. Each response type extends it, naming the type of its content.
 */
public class AbstractExceptionHolder<T> implements ExceptionHolder {
	private String exceptionMsg;
	private String exceptionCode;
	private T content;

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

	public T getContent() {
		return content;
	}

	public void setContent(T content) {
		this.content = content;
	}
}
