<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_LOGIN"); %>
<html>
<head>
<title><bean:message key="Txt.Title"/></title>
<link rel="stylesheet" type="text/css" href="<html:rewrite page='/admin.css'/>">
<script type="text/javascript">
// the system-password window ends on this page: close it
if (window.name == 'sysaccount' && window.opener) { window.close(); }
</script>
</head>
<body>
<div class="menu"><b><bean:message key="Txt.Title"/></b> &middot;
  <html:link page="/help/help.do" target="help"><bean:message key="Txt.Menu.Help"/></html:link></div>
<div class="content">
<h1><bean:message key="Txt.Login.Title"/></h1>
<html:errors/>
<html:form action="/login" focus="username">
<table>
  <tr><td><bean:message key="formLogin.username"/></td><td><html:text property="username"/></td></tr>
  <tr><td><bean:message key="formLogin.password"/></td><td><html:password property="password" redisplay="false"/></td></tr>
</table>
<div class="buttons"><html:submit><bean:message key="Txt.Button.Login"/></html:submit></div>
</html:form>
<logic:present name="dataInfo" scope="session">
<logic:equal name="dataInfo" property="showSysaccount" value="true">
<p id="sysaccount"><html:link page="/sysaccount.do" target="sysaccount"><bean:message key="Txt.Sysaccount.Link"/></html:link></p>
<script type="text/javascript">window.open('<html:rewrite page="/sysaccount.do"/>', 'sysaccount', 'width=520,height=380');</script>
</logic:equal>
</logic:present>
</div>
</body>
</html>
