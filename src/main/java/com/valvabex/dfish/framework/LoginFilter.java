/*
 * A servlet filter that passes each request on or answers it with a redirect to login.jsp. The
 * decision rests on the user id stored in the session under LOGIN_USER_KEY, or failing that, the
 * userId request parameter. Requests that still have no user get a loginMsg session attribute.
 * Depending on the URI they are then passed through or answered with script output written by
 * FrameworkHelper.outPutXML.
 */
package com.valvabex.dfish.framework;

import com.valvabex.dfish.engines.xmltmpl.BaseView;
import com.valvabex.dfish.engines.xmltmpl.command.JSCommand;
import com.valvabex.dfish.engines.xmltmpl.component.HtmlPanel;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class LoginFilter implements Filter{

	public void destroy() {
	}

	public void doFilter(ServletRequest servRequest, ServletResponse servResponse,
			FilterChain chain) throws IOException, ServletException {
		
		HttpServletRequest request =(HttpServletRequest)servRequest;
		HttpServletResponse response=(HttpServletResponse)servResponse;
		// getSession() creates a session when none exists, so every request through this filter
		// ends up with one.
		String loginUser=(String)request.getSession().getAttribute(FrameworkConstants.LOGIN_USER_KEY);
		String uri=request.getRequestURI();
		// 把请求参数中的用户名放到session中
		if(loginUser==null){
			loginUser=request.getParameter("userId");
			System.out.print("loginUser="+loginUser);
			request.getSession().setAttribute(FrameworkConstants.LOGIN_USER_KEY,loginUser);
		}
		
		
		if(loginUser==null){
			boolean supportGuest=false;
			if(supportGuest){
				request.getSession().setAttribute(FrameworkConstants.LOGIN_USER_KEY,"GUEST");
			}else{
				// URIs ending in login.sp pass through with no user and no loginMsg set.
				if(!uri.endsWith("login.sp")){
					request.getSession().setAttribute("loginMsg","请先登录");
				}else{
					chain.doFilter(request, response);
					return ;
				}
				// indexPage.do gets a full view with an empty panel whose load event replaces the
				// window location. Other blocked URIs get a JSCommand named "reload" with the same
				// redirect script.
				if(uri.endsWith("indexPage.do")){
					BaseView view=new BaseView();
					view.setRootPanel(HtmlPanel.EMPTY);
					view.addLoadEvent("window.location.replace(\"./login.jsp\");");
					FrameworkHelper.outPutXML(response, view);
				}else if(uri.indexOf("appCfg.sp")>0){
					chain.doFilter(request, response);
				}else{
					JSCommand js=new JSCommand("reload","window.location.replace(\"./login.jsp\");");
					FrameworkHelper.outPutXML(response, js);
				}
				// Returning here stops blocked requests from reaching the chain.doFilter call at
				// the end.
				return;
			}
		}
		
		chain.doFilter(request, response);
			
	}

	public void init(FilterConfig fConfig) throws ServletException {

	}
}
