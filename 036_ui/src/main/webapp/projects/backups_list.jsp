<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_BACKUPS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Menu.ProjectBackups"/></h1>
<html:form action="/projects/actionBackupList">
<table class="list">
  <tr>
    <th></th>
    <th><html:link page="/projects/actionBackupList.do?action=sort&list=currentProjectBackupList&sortBy=name"><bean:message key="formProjectBackup.name"/></html:link></th>
    <th><html:link page="/projects/actionBackupList.do?action=sort&list=currentProjectBackupList&sortBy=projectName"><bean:message key="Txt.Project"/></html:link></th>
    <th><html:link page="/projects/actionBackupList.do?action=sort&list=currentProjectBackupList&sortBy=creationDate"><bean:message key="formProjectBackup.creationDate"/></html:link></th>
    <th><html:link page="/projects/actionBackupList.do?action=sort&list=currentProjectBackupList&sortBy=diskUsage"><bean:message key="formProjectBackup.diskUsage"/></html:link></th>
    <th><bean:message key="formProjectBackup.info"/></th>
    <th></th>
  </tr>
  <logic:iterate id="formProjectBackup" name="dataProjectBackup" property="projectBackupList" indexId="i">
  <tr>
    <td><html:checkbox name="formProjectBackup" property="checked" indexed="true"/></td>
    <td><bean:write name="formProjectBackup" property="name"/></td>
    <td><bean:write name="formProjectBackup" property="projectName"/></td>
    <td><bean:write name="formProjectBackup" property="creationDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><bean:write name="formProjectBackup" property="diskUsageHR"/></td>
    <td><bean:write name="formProjectBackup" property="info" ignore="true"/></td>
    <td><a href="<html:rewrite page='/projects/actionBackupList.do'/>?restore=<bean:write name='i' format='0'/>"><bean:message key="Txt.Button.Restore"/></a></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Menu.Projects"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
