<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>dfish</title></head>
<body>
<% Object msg = session.getAttribute("loginMsg"); if (msg != null) { %><p><%= msg %></p><% } %>
<form action="scheduler.sp" method="get">
	<label>用户 <input type="text" name="userId"></label>
	<input type="submit" value="登录">
</form>
</body>
</html>
