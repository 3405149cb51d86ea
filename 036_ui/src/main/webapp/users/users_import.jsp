<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserImport.Title"/> (1/3)</h1>
<p><bean:message key="Txt.UserImport.Text"/></p>
<html:form action="/users/actionImport">
<table class="list">
  <tr>
    <th></th>
    <th><html:link page="/users/actionImport.do?action=sort&list=currentImportList&sortBy=name"><bean:message key="Txt.UserImport.File"/></html:link></th>
    <th><html:link page="/users/actionImport.do?action=sort&list=currentImportList&sortBy=creationDate"><bean:message key="Txt.UserImport.Date"/></html:link></th>
    <th><bean:message key="Txt.UserImport.Count"/></th>
    <th><bean:message key="formExport.info"/></th>
  </tr>
  <logic:iterate id="userExportExecution" name="dataUser" property="importList" indexId="i">
  <tr>
    <td><html:checkbox name="userExportExecution" property="checked" indexed="true"/></td>
    <td><a href="<html:rewrite page='/users/actionImport.do'/>?edit=<bean:write name='i' format='0'/>"><bean:write name="userExportExecution" property="name"/></a></td>
    <td><bean:write name="userExportExecution" property="creationDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><bean:write name="userExportExecution" property="userCount"/></td>
    <td><bean:write name="userExportExecution" property="info" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
