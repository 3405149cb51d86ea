<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECTS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.ProjectDelete.Title"/></h1>
<p><bean:message key="Txt.ProjectDelete.Text"/> <b><bean:write name="formProject" property="name"/></b></p>
<html:form action="/projects/actionDelete">
<input type="hidden" name="bookmark" value="projectsDelete">
<input type="hidden" name="pageid" value="projects_delete_f">
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
