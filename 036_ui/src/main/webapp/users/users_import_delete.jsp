<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserImportDelete.Title"/></h1>
<p><bean:message key="Txt.UserImportDelete.Text"/></p>
<form method="post" action="<html:rewrite page='/users/actionImportDelete.do'/>">
<table class="list">
  <tr><th><bean:message key="Txt.UserImport.File"/></th><th><bean:message key="Txt.UserImport.Date"/></th><th><bean:message key="Txt.UserImport.Count"/></th></tr>
  <logic:iterate id="userExportExecution" name="deleteList" scope="session">
  <tr>
    <td><bean:write name="userExportExecution" property="name"/></td>
    <td><bean:write name="userExportExecution" property="creationDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><bean:write name="userExportExecution" property="userCount"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="delete" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/users/users_import_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</form>
<%@ include file="/include/bottom.jsp" %>
