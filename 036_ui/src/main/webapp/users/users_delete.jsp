<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_DELETE"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserDelete.Title"/></h1>
<p><bean:message key="Txt.UserDelete.Text"/> <b><bean:write name="formUser" property="name"/></b>
  (<bean:write name="formUser" property="displayName"/>)</p>
<html:form action="/users/actionDelete">
<input type="hidden" name="bookmark" value="usersDelete">
<input type="hidden" name="pageid" value="users_delete_f">
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/users/users_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
