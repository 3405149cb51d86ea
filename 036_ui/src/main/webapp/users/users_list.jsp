<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USERS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Users.Title"/></h1>
<html:form action="/users/actionList">
<input type="hidden" name="bookmark" value="callUserEdit">
<input type="hidden" name="pageid" value="users_list_f">
<table class="list">
  <tr>
    <th></th>
    <th><html:link page="/users/actionList.do?action=sort&list=currentUserList&sortBy=name"><bean:message key="formUser.name"/></html:link></th>
    <th><html:link page="/users/actionList.do?action=sort&list=currentUserList&sortBy=displayName"><bean:message key="formUser.displayName"/></html:link></th>
    <th><html:link page="/users/actionList.do?action=sort&list=currentUserList&sortBy=systemRole"><bean:message key="formUser.systemRole"/></html:link></th>
    <th><html:link page="/users/actionList.do?action=sort&list=currentUserList&sortBy=email"><bean:message key="formUser.email"/></html:link></th>
    <th><html:link page="/users/actionList.do?action=sort&list=currentUserList&sortBy=modDate"><bean:message key="formUser.modDate"/></html:link></th>
  </tr>
  <logic:iterate id="formUser" name="dataUser" property="userList" indexId="i">
  <tr>
    <td><html:checkbox name="formUser" property="checked" indexed="true"/></td>
    <td><a href="<html:rewrite page='/users/actionList.do'/>?bookmark=callUserEdit&amp;pageid=users_list_f&amp;edit=<bean:write name='i' format='0'/>"><bean:write name="formUser" property="name"/></a></td>
    <td><bean:write name="formUser" property="displayName"/></td>
    <td><bean:message name="formUser" property="systemRoleAsKey"/></td>
    <td><bean:write name="formUser" property="email" ignore="true"/></td>
    <td><bean:write name="formUser" property="modDate" format="yyyy-MM-dd HH:mm"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="new"><bean:message key="Txt.Button.New"/></button>
  <button type="submit" name="action" value="edit"><bean:message key="Txt.Button.Edit"/></button>
  <button type="submit" name="action" value="duplicate"><bean:message key="Txt.Button.Duplicate"/></button>
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <button type="submit" name="action" value="export"><bean:message key="Txt.Button.Export"/></button>
  <html:link page="/users/users_import_do_f.do"><bean:message key="Txt.Menu.ImportUsers"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
