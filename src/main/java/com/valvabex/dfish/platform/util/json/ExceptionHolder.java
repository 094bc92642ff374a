/*
 * Contract for reply objects that carry content plus an exception code and message.
 */
package com.valvabex.dfish.platform.util.json;

public interface ExceptionHolder {
	public String getExceptionMsg();

	public String getExceptionCode();

	public Object getContent();

	public void setExceptionMsg(String exceptionMsg);

	public void setExceptionCode(String exceptionCode);

}
