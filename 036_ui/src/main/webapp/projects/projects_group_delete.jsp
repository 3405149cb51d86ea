<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECTS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.ProjectDelete.Title"/></h1>
<p><bean:message key="Txt.ProjectDelete.Text2"/></p>
<html:form action="/projects/actionDelete">
<input type="hidden" name="bookmark" value="projectsDelete">
<input type="hidden" name="pageid" value="projects_group_delete_f">
<table class="list">
  <tr>
    <th><html:link page="/projects/actionDelete.do?action=sort&list=deleteList&sortBy=name&bookmark=projectsDelete&pageid=projects_group_delete_f"><bean:message key="formProject.name"/></html:link></th>
    <th><html:link page="/projects/actionDelete.do?action=sort&list=deleteList&sortBy=diskUsage&bookmark=projectsDelete&pageid=projects_group_delete_f"><bean:message key="formProject.diskUsage"/></html:link></th>
  </tr>
  <logic:iterate id="project" name="deleteList" scope="session">
  <tr><td><bean:write name="project" property="name"/></td><td><bean:write name="project" property="diskUsageHR"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
