<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_BACKUPS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.ProjectBackup.Title"/></h1>
<p><bean:message key="Txt.Project"/>: <b><bean:write name="formProject" property="name"/></b></p>
<html:form action="/projects/actionBackup">
<table>
  <tr><td><bean:message key="formProjectBackup.name"/></td><td><html:text property="name" size="40"/></td></tr>
  <tr><td><bean:message key="formProjectBackup.info"/></td><td><html:textarea property="info" rows="3" cols="40"/></td></tr>
  <tr><td><bean:message key="formProjectBackup.optionContent"/></td><td><html:checkbox property="optionContent"/></td></tr>
  <tr><td><bean:message key="formProjectBackup.optionRevisions"/></td><td><html:checkbox property="optionRevisions"/></td></tr>
  <tr><td><bean:message key="formProjectBackup.optionMetadata"/></td><td><html:checkbox property="optionMetadata"/></td></tr>
  <tr><td><bean:message key="formProjectBackup.optionUsers"/></td><td><html:checkbox property="optionUsers"/></td></tr>
  <tr><td><bean:message key="formProjectBackup.optionCompressed"/></td><td><html:checkbox property="optionCompressed"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="backup"><bean:message key="Txt.Button.Backup"/></button>
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
