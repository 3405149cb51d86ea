<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_RESTORE"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenRestore.Title"/></h1>
<p><bean:message key="Txt.MaintenRestore.Text"/></p>
<table class="list">
  <tr><th><bean:message key="formMaintenRestore.name"/></th><td><b><bean:write name="formMaintenRestore" property="name"/></b></td></tr>
  <tr><th><bean:message key="formMaintenBackup.info"/></th><td><bean:write name="formMaintenRestore" property="info" ignore="true"/></td></tr>
  <tr><th><bean:message key="formMaintenRestore.creationDate"/></th><td><bean:write name="formMaintenRestore" property="creationDate" format="yyyy-MM-dd HH:mm:ss"/></td></tr>
  <tr><th><bean:message key="formMaintenRestore.diskUsage"/></th><td><bean:write name="formMaintenRestore" property="diskUsageHR"/></td></tr>
  <tr><th><bean:message key="formMaintenRestore.creationUser"/></th><td><bean:write name="formMaintenRestore" property="creationUser"/></td></tr>
</table>
<html:form action="/mainten/actionRestore2">
<div class="buttons">
  <button type="submit" name="action" value="confirm"><bean:message key="Txt.Button.Restore"/></button>
  <html:link page="/mainten/mainten_restore_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
