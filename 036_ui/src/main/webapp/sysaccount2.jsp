<%@ include file="/include/taglibs.jsp" %>
<html>
<head>
<title><bean:message key="Txt.Sysaccount.Title"/></title>
<link rel="stylesheet" type="text/css" href="<html:rewrite page='/admin.css'/>">
</head>
<body>
<div class="content">
<h1><bean:message key="Txt.Sysaccount.Title"/></h1>
<p><bean:message key="Txt.Sysaccount.Text2"/></p>
<div class="buttons"><button type="button" onclick="window.close()"><bean:message key="Txt.Button.Close"/></button></div>
</div>
</body>
</html>
