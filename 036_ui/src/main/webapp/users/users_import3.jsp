<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserImport.Title"/> (3/3)</h1>
<p><bean:message key="Txt.UserImport.Text3"/></p>
<form method="post" action="<html:rewrite page='/users/actionImport3.do'/>">
<table class="list">
  <tr>
    <th><html:link page="/users/actionImport3.do?action=sort&list=importList&sortBy=name"><bean:message key="formUser.name"/></html:link></th>
    <th><html:link page="/users/actionImport3.do?action=sort&list=importList&sortBy=displayName"><bean:message key="formUser.displayName"/></html:link></th>
  </tr>
  <logic:iterate id="user" name="importList" scope="session">
  <tr><td><bean:write name="user" property="name"/></td><td><bean:write name="user" property="displayName"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
  <button type="submit" name="action" value="import"><bean:message key="Txt.Button.Import"/></button>
</div>
</form>
<%@ include file="/include/bottom.jsp" %>
