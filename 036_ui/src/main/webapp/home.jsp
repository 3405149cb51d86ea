<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_HOME"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Home.Title"/></h1>
<table class="list">
  <tr><th><bean:message key="Txt.Home.Version"/></th><td><bean:write name="dataInfo" property="versionString"/></td></tr>
  <tr><th><bean:message key="Txt.Home.User"/></th><td><bean:write name="dataInfo" property="currentUser"/></td></tr>
  <tr><th><bean:message key="Txt.Home.ServerName"/></th><td><bean:write name="dataInfo" property="serverName"/></td></tr>
  <tr><th><bean:message key="Txt.Home.ServerUrl"/></th><td><bean:write name="dataInfo" property="serverUrl"/></td></tr>
  <tr><th><bean:message key="Txt.Home.WebdavUrl"/></th><td><bean:write name="dataInfo" property="webdavUrl"/></td></tr>
  <tr><th><bean:message key="Txt.Home.Users"/></th><td><bean:write name="dataUser" property="userCount"/></td></tr>
  <tr><th><bean:message key="Txt.Home.Projects"/></th><td><bean:write name="dataProject" property="projectCount"/></td></tr>
  <tr><th><bean:message key="Txt.Home.ProjectBackups"/></th><td><bean:write name="dataProjectBackup" property="projectBackupCount"/></td></tr>
</table>
<ul>
  <li><html:link page="/users/users_list_do_f.do"><bean:message key="Txt.Menu.Users"/></html:link></li>
  <li><html:link page="/users/users_import_do_f.do"><bean:message key="Txt.Menu.ImportUsers"/></html:link></li>
  <li><html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Menu.Projects"/></html:link></li>
  <li><html:link page="/projects/wizard_projects_do_f.do"><bean:message key="Txt.Projects.New"/></html:link></li>
  <li><html:link page="/projects/backups_list_do_f.do"><bean:message key="Txt.Menu.ProjectBackups"/></html:link></li>
</ul>
<%@ include file="/include/bottom.jsp" %>
