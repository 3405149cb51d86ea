<%-- Start of every page behind the sign-in: the guard, the page head and the menu. The including
     page sets its help id (session "helpid") before including this. --%>
<logic:notPresent name="dataLoggedIn" scope="session"><logic:redirect page="/init.do"/></logic:notPresent>
<html>
<head>
<title><bean:message key="Txt.Title"/></title>
<link rel="stylesheet" type="text/css" href="<html:rewrite page='/admin.css'/>">
</head>
<body>
<div class="menu">
  <b><bean:message key="Txt.Title"/></b> &middot;
  <html:link page="/home_do_f.do"><bean:message key="Txt.Menu.Home"/></html:link> |
  <html:link page="/users/users_list_do_f.do"><bean:message key="Txt.Menu.Users"/></html:link> |
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Menu.Projects"/></html:link> |
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Menu.Advanced"/></html:link> |
  <html:link page="/help/help.do" target="help"><bean:message key="Txt.Menu.Help"/></html:link> |
  <html:link page="/logoff.do"><bean:message key="Txt.Menu.Logoff"/></html:link>
  <span class="user"><bean:write name="dataInfo" property="currentUser"/></span>
</div>
<div class="content">
<%-- a page that shows its errors at the fields sets the request attribute "fieldErrors" --%>
<logic:notPresent name="fieldErrors" scope="request"><html:errors/></logic:notPresent>
<logic:notEmpty name="dataInfo" property="generalStatusMessage">
<p class="status"><bean:write name="dataInfo" property="generalStatusMessage"/></p>
</logic:notEmpty>
