<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECTS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Projects.Title"/></h1>
<html:form action="/projects/actionList">
<%-- cancel on the export page comes back here --%>
<input type="hidden" name="bookmark" value="projectExport">
<input type="hidden" name="pageid" value="projects_list_f">
<table class="list">
  <tr>
    <th></th>
    <th><html:link page="/projects/actionList.do?action=sort&list=currentProjectList&sortBy=name"><bean:message key="formProject.name"/></html:link></th>
    <th><html:link page="/projects/actionList.do?action=sort&list=currentProjectList&sortBy=diskUsage"><bean:message key="formProject.diskUsage"/></html:link></th>
    <th><html:link page="/projects/actionList.do?action=sort&list=currentProjectList&sortBy=creationDate"><bean:message key="formProject.creationDate"/></html:link></th>
    <th><html:link page="/projects/actionList.do?action=sort&list=currentProjectList&sortBy=creationUser"><bean:message key="formProject.creationUser"/></html:link></th>
    <th><html:link page="/projects/actionList.do?action=sort&list=currentProjectList&sortBy=sharing"><bean:message key="formProject.sharing"/></html:link></th>
    <th><bean:message key="formProject.info"/></th>
  </tr>
  <logic:iterate id="formProject" name="dataProject" property="projectList" indexId="i">
  <tr>
    <td><html:checkbox name="formProject" property="checked" indexed="true"/></td>
    <td><a href="<html:rewrite page='/projects/actionList.do'/>?action=edit&amp;edit=<bean:write name='formProject' property='id' format='0'/>"><bean:write name="formProject" property="name"/></a></td>
    <td><bean:write name="formProject" property="diskUsageHR"/></td>
    <td><bean:write name="formProject" property="creationDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><bean:write name="formProject" property="creationUser" ignore="true"/></td>
    <td><logic:equal name="formProject" property="sharing" value="true"><bean:message key="Txt.Yes"/></logic:equal></td>
    <td><bean:write name="formProject" property="info" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="duplicate"><bean:message key="Txt.Button.Duplicate"/></button>
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <button type="submit" name="action" value="backup"><bean:message key="Txt.Button.Backup"/></button>
  <button type="submit" name="action" value="export"><bean:message key="Txt.Button.Export"/></button>
  <html:link page="/projects/wizard_projects_do_f.do"><bean:message key="Txt.Projects.New"/></html:link> |
  <html:link page="/projects/backups_list_do_f.do"><bean:message key="Txt.Menu.ProjectBackups"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
