<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_RESTORE"); %>
<%@ include file="/include/top.jsp" %>
<%-- Shown first; the hidden frame then asks for the restore itself. That request waits three
     seconds (so this page is complete), has the backup restored at the next start and ends the
     server: it gets no answer. --%>
<h1><bean:message key="Txt.MaintenRestore.Title"/></h1>
<p class="status"><bean:message key="Txt.MaintenRestore.Done"/> <b><bean:write name="formMaintenRestore" property="name"/></b></p>
<p><bean:message key="Txt.MaintenRestore.Done2"/></p>
<iframe id="restore" src="<html:rewrite page='/mainten/actionRestore2.do?action=restore'/>" width="0" height="0" frameborder="0"></iframe>
<%@ include file="/include/bottom.jsp" %>
