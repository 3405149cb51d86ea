<%@ include file="/include/taglibs.jsp" %>
<%-- Progress page of the lasting actions: asks again every second until the job has set its
     result URL, then goes there. --%>
<%
  String result = (String) session.getAttribute("candybarResult");
  String target;
  if (result != null) {
    session.removeAttribute("candybarResult");
    target = "0; url=" + response.encodeURL(result);
  } else {
    target = "1; url=" + response.encodeURL(request.getContextPath() + "/candybar.do");
  }
%>
<html>
<head>
<title><bean:message key="Txt.Title"/></title>
<meta http-equiv="refresh" content="<%= target %>">
<link rel="stylesheet" type="text/css" href="<html:rewrite page='/admin.css'/>">
</head>
<body>
<div class="content">
<p class="status"><bean:write name="candybarMessage" scope="session" ignore="true"/></p>
<p><bean:message key="Txt.Candybar.Wait"/></p>
</div>
</body>
</html>
