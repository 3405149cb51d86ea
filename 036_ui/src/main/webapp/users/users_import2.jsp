<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserImport.Title"/> (2/3)</h1>
<p><bean:message key="Txt.UserImport.Text2"/> <bean:write name="dataImportUser" property="userExecution.name"/></p>
<html:form action="/users/actionImport2">
<input type="hidden" name="pageid" value="users_import2">
<table class="list">
  <tr>
    <th></th>
    <th><html:link page="/users/actionImport2.do?action=sort&list=importUserList&sortBy=name"><bean:message key="formUser.name"/></html:link></th>
    <th><html:link page="/users/actionImport2.do?action=sort&list=importUserList&sortBy=displayName"><bean:message key="formUser.displayName"/></html:link></th>
    <th><bean:message key="Txt.UserImport.Existing"/></th>
  </tr>
  <logic:iterate id="formUser" name="dataImportUser" property="importUserList">
  <tr>
    <td><html:checkbox name="formUser" property="checked" indexed="true"/></td>
    <td><bean:write name="formUser" property="name"/></td>
    <td><bean:write name="formUser" property="displayName"/></td>
    <td><logic:equal name="formUser" property="existing" value="true"><bean:message key="Txt.Yes"/></logic:equal></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
  <button type="submit" name="action" value="continue"><bean:message key="Txt.Button.Continue"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
