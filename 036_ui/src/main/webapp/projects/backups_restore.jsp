<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_BACKUPS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.BackupRestore.Title"/></h1>
<p><bean:message key="Txt.BackupRestore.Text"/> <b><bean:write name="formProjectBackup" property="name"/></b>
  (<bean:message key="Txt.Project"/> <bean:write name="formProjectBackup" property="projectName"/>)</p>
<html:form action="/projects/actionBackupRestore">
<table>
  <tr><td><bean:message key="formBackupRestore.newProjectName"/></td><td><html:text property="newProjectName" size="40"/></td></tr>
  <tr><td><bean:message key="formBackupRestore.info"/></td><td><bean:write name="formBackupRestore" property="info" ignore="true"/></td></tr>
  <tr><td><bean:message key="formBackupRestore.restoreUsers"/></td><td><html:checkbox property="restoreUsers"/></td></tr>
  <tr><td><bean:message key="formBackupRestore.restoreAssignments"/></td><td><html:checkbox property="restoreAssignments"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="restore"><bean:message key="Txt.Button.Restore"/></button>
  <html:link page="/projects/backups_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
