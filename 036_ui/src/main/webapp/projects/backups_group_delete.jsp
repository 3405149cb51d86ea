<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_BACKUPS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.BackupDelete.Title"/></h1>
<p><bean:message key="Txt.BackupDelete.Text2"/></p>
<html:form action="/projects/actionBackupDelete">
<table class="list">
  <tr>
    <th><html:link page="/projects/actionBackupDelete.do?action=sort&list=deleteList&sortBy=name"><bean:message key="formProjectBackup.name"/></html:link></th>
    <th><html:link page="/projects/actionBackupDelete.do?action=sort&list=deleteList&sortBy=projectName"><bean:message key="Txt.Project"/></html:link></th>
  </tr>
  <logic:iterate id="backup" name="deleteList" scope="session">
  <tr><td><bean:write name="backup" property="name"/></td><td><bean:write name="backup" property="projectName"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/projects/backups_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
