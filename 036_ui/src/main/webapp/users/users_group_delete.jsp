<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_DELETE"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserDelete.Title"/></h1>
<p><bean:message key="Txt.UserDelete.Text2"/></p>
<html:form action="/users/actionDelete">
<input type="hidden" name="bookmark" value="usersDelete">
<input type="hidden" name="pageid" value="users_group_delete_f">
<table class="list">
  <tr>
    <th><html:link page="/users/actionDelete.do?action=sort&list=deleteList&sortBy=name&bookmark=usersDelete&pageid=users_group_delete_f"><bean:message key="formUser.name"/></html:link></th>
    <th><html:link page="/users/actionDelete.do?action=sort&list=deleteList&sortBy=displayName&bookmark=usersDelete&pageid=users_group_delete_f"><bean:message key="formUser.displayName"/></html:link></th>
  </tr>
  <logic:iterate id="user" name="deleteList" scope="session">
  <tr><td><bean:write name="user" property="name"/></td><td><bean:write name="user" property="displayName"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/users/users_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
