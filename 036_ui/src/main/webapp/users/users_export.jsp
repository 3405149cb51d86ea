<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_EXPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserExport.Title"/> (1/3)</h1>
<p><bean:message key="Txt.UserExport.Text"/></p>
<html:form action="/users/actionExport">
<table class="list">
  <tr><th><bean:message key="formUser.name"/></th><th><bean:message key="formUser.displayName"/></th></tr>
  <logic:iterate id="user" name="exportList" scope="session">
  <tr><td><bean:write name="user" property="name"/></td><td><bean:write name="user" property="displayName"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="continue"><bean:message key="Txt.Button.Continue"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
