/*
 * Maps the three act values to the matching static RedisManage call, passing the request parameter
 * and the request. It writes the returned string as UTF-8 plain text.
 */
package com.valvabex.dfish.cache;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.multiaction.MultiActionController;

/**
 * The gateway to RedisManage (redis.sp?act=createService|doService|getService). It writes the
 * service's answer, text or JSON, as the response.
 * @see RedisManage
 */
public class RedisGatewayController extends MultiActionController {

	public ModelAndView createService(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// A missing parameter is passed on as null. RedisManage decides what that means.
		return write(response, RedisManage.createService(request.getParameter("serviceProviderId"), request));
	}

	public ModelAndView doService(HttpServletRequest request, HttpServletResponse response) throws IOException {
		return write(response, RedisManage.doService(request.getParameter("serviceId"), request));
	}

	public ModelAndView getService(HttpServletRequest request, HttpServletResponse response) throws IOException {
		return write(response, RedisManage.getService(request.getParameter("serviceId"), request));
	}

	/**
	 * Returning null tells Spring MVC the response is already written, so no view is rendered.
	 */
	private ModelAndView write(HttpServletResponse response, String text) throws IOException {
		// The content type must be set before getWriter is called, or the UTF-8 charset does not
		// apply to the writer.
		response.setContentType("text/plain;charset=UTF-8");
		response.getWriter().write(text);
		return null;
	}

}
