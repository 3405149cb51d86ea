<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_BACKUPS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.BackupDelete.Title"/></h1>
<p><bean:message key="Txt.BackupDelete.Text"/> <b><bean:write name="formProjectBackup" property="name"/></b>
  (<bean:message key="Txt.Project"/> <bean:write name="formProjectBackup" property="projectName"/>)</p>
<html:form action="/projects/actionBackupDelete">
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/projects/backups_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
