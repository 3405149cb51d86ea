<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_EXPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserExport.Title"/> (2/3)</h1>
<html:form action="/users/actionExport">
<table>
  <tr><td><bean:message key="formExport.filename"/></td><td><html:text property="filename"/></td></tr>
  <tr><td><bean:message key="formExport.info"/></td><td><html:textarea property="info" rows="3" cols="40"/></td></tr>
</table>
<table class="list">
  <tr>
    <th><html:link page="/users/actionExport.do?action=sort&list=exportList&sortBy=name"><bean:message key="formUser.name"/></html:link></th>
    <th><html:link page="/users/actionExport.do?action=sort&list=exportList&sortBy=displayName"><bean:message key="formUser.displayName"/></html:link></th>
  </tr>
  <logic:iterate id="user" name="exportList" scope="session">
  <tr><td><bean:write name="user" property="name"/></td><td><bean:write name="user" property="displayName"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
  <button type="submit" name="action" value="export"><bean:message key="Txt.Button.Export"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
