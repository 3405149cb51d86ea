<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_BACKUPS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.ProjectBackup.Title"/></h1>
<p><bean:message key="Txt.ProjectBackup.Done"/></p>
<table class="list" id="backupResult">
  <tr><th><bean:message key="Txt.Project"/></th><td><bean:write name="formProjectBackup" property="projectName"/></td></tr>
  <tr><th><bean:message key="formProjectBackup.name"/></th><td><bean:write name="formProjectBackup" property="name"/></td></tr>
  <tr><th><bean:message key="formProjectBackup.info"/></th><td><bean:write name="formProjectBackup" property="info" ignore="true"/></td></tr>
  <tr><th><bean:message key="formProjectBackup.creationDate"/></th><td><bean:write name="formProjectBackup" property="creationDate" format="yyyy-MM-dd HH:mm" ignore="true"/></td></tr>
  <tr><th><bean:message key="formProjectBackup.creationUser"/></th><td><bean:write name="formProjectBackup" property="creationUser" ignore="true"/></td></tr>
  <tr><th><bean:message key="formProjectBackup.diskUsage"/></th><td><bean:write name="formProjectBackup" property="diskUsageHR"/></td></tr>
  <tr><th><bean:message key="formProjectBackup.assetCount"/></th><td><bean:write name="formProjectBackup" property="assetCount"/></td></tr>
  <tr><th><bean:message key="formProjectBackup.containerCount"/></th><td><bean:write name="formProjectBackup" property="containerCount"/></td></tr>
</table>
<div class="buttons">
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Button.Done"/></html:link> |
  <html:link page="/projects/backups_list_do_f.do"><bean:message key="Txt.Menu.ProjectBackups"/></html:link>
</div>
<%@ include file="/include/bottom.jsp" %>
