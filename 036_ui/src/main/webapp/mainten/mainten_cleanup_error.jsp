<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_CLEANUP"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenCleanup.Title"/></h1>
<p><bean:message key="Txt.MaintenCleanup.Error"/></p>
<div class="buttons"><html:link page="/mainten/mainten_cleanup_do_f.do"><bean:message key="Txt.Button.Back"/></html:link></div>
<%@ include file="/include/bottom.jsp" %>
