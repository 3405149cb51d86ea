<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_SYSACCOUNT"); %>
<html>
<head>
<title><bean:message key="Txt.Sysaccount.Title"/></title>
<link rel="stylesheet" type="text/css" href="<html:rewrite page='/admin.css'/>">
</head>
<body>
<div class="content">
<h1><bean:message key="Txt.Sysaccount.Title"/></h1>
<p><bean:message key="Txt.Sysaccount.Text"/></p>
<html:errors/>
<html:form action="/sysaccountSave">
<input type="hidden" name="pageid" value="sysaccount">
<table>
  <tr><td><bean:message key="formUser.name"/></td><td><bean:write name="formUser" property="name"/></td></tr>
  <tr><td><bean:message key="formUser.password"/></td><td><html:password property="password" redisplay="false"/></td></tr>
  <tr><td><bean:message key="formUser.verifyPassword"/></td><td><html:password property="verifyPassword" redisplay="false"/></td></tr>
</table>
<p><html:checkbox property="showSysaccount"/> <bean:message key="formUser.showSysaccount"/></p>
<div class="buttons">
  <button type="submit" name="action" value="save"><bean:message key="Txt.Button.Save"/></button>
  <button type="submit" name="action" value="close"><bean:message key="Txt.Button.Close"/></button>
</div>
</html:form>
</div>
</body>
</html>
