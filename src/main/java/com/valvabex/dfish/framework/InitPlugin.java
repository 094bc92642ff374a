package com.valvabex.dfish.framework;

import javax.servlet.ServletContext;

/**
 * InitApp里面执行一些反射操作<br>
 * 但是如果这些反射操作因为类被删除而抛出异常<br>
 * 需要外置到<br>
 * 配置文件中<br>
 * &lt;bean id="initPlugin" class="你的类名"&gt;<br>
 * &lt;constructor-arg&gt;<br>
 * &lt;ref bean="另一个bean"/&gt;<br>
 * &lt;/constructor-arg&gt;<br>
 * &lt;/bean&gt;
 * 
 */
public interface InitPlugin {
	public void init(ServletContext context);
}
