<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_BACKUP"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenBackup.Title"/></h1>
<p class="status"><bean:message key="Txt.MaintenBackup.Done"/></p>
<table class="list">
  <tr><th><bean:message key="formMaintenRestore.name"/></th><td id="backupFileName"><bean:write name="backupResult" property="backupFileName"/></td></tr>
  <tr><th><bean:message key="formMaintenBackup.info"/></th><td><bean:write name="backupResult" property="info" ignore="true"/></td></tr>
  <tr><th><bean:message key="formMaintenRestore.diskUsage"/></th><td><bean:write name="backupResult" property="backupSizeInBytesHR"/></td></tr>
  <tr><th><bean:message key="formMaintenRestore.creationUser"/></th><td><bean:write name="backupResult" property="creationUser"/></td></tr>
  <tr><th><bean:message key="formMaintenRestore.creationDate"/></th><td><bean:write name="backupResult" property="startDate" format="yyyy-MM-dd HH:mm:ss"/></td></tr>
</table>
<div class="buttons">
  <html:link page="/mainten/mainten_restore_list_do_f.do"><bean:message key="Txt.Menu.Restore"/></html:link> |
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Done"/></html:link>
</div>
<%@ include file="/include/bottom.jsp" %>
