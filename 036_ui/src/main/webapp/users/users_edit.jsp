<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_EDIT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserEdit.Title"/></h1>
<html:form action="/users/actionSave">
<table>
  <tr><td><bean:message key="formUser.name"/></td><td><html:text property="name"/></td></tr>
  <tr><td><bean:message key="formUser.password"/></td><td><html:password property="password"/></td></tr>
  <tr><td><bean:message key="formUser.verifyPassword"/></td><td><html:password property="verifyPassword"/></td></tr>
  <tr><td><bean:message key="formUser.displayName"/></td><td><html:text property="displayName"/></td></tr>
  <tr><td><bean:message key="formUser.phone"/></td><td><html:text property="phone"/></td></tr>
  <tr><td><bean:message key="formUser.email"/></td><td><html:text property="email"/></td></tr>
  <tr><td><bean:message key="formUser.info"/></td><td><html:textarea property="info" rows="3" cols="40"/></td></tr>
  <tr><td><bean:message key="formUser.systemRole"/></td><td>
    <html:select property="systemRole">
      <html:option value="System Administrator"><bean:message key="Pop.SystemAdmin"/></html:option>
      <html:option value="Project Administrator"><bean:message key="Pop.ProjectCreator"/></html:option>
      <html:option value="User"><bean:message key="Pop.User"/></html:option>
    </html:select></td></tr>
</table>
<h2><bean:message key="Txt.UserEdit.ProjectRights"/></h2>
<table class="list">
  <tr><th><bean:message key="Txt.Project"/></th><th><bean:message key="Txt.Privileges"/></th><th><bean:message key="Txt.PublishRight"/></th></tr>
  <logic:iterate id="formProjectRights" name="formUser" property="projectRights">
  <tr>
    <td><bean:write name="formProjectRights" property="name"/></td>
    <td><html:select name="formProjectRights" property="privileges" indexed="true">
      <html:option value="0"><bean:message key="Pop.None"/></html:option>
      <html:option value="1"><bean:message key="Pop.Read"/></html:option>
      <html:option value="2"><bean:message key="Pop.Write"/></html:option>
      <html:option value="3"><bean:message key="Pop.Administrate"/></html:option>
    </html:select></td>
    <td><html:checkbox name="formProjectRights" property="publishRight" indexed="true"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="save"><bean:message key="Txt.Button.Save"/></button>
  <button type="submit" name="action" value="reset"><bean:message key="Txt.Button.Reset"/></button>
  <html:link page="/users/users_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
