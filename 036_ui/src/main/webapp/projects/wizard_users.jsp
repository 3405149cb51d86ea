<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_WIZARD"); %>
<%@ include file="/include/top.jsp" %>
<% String target = request.getContextPath() + "/projects/actionWizardFinish.do"; %>
<h1><bean:message key="Txt.Wizard.Title"/> (3/3)</h1>
<p><bean:message key="Txt.Wizard.Users"/> <b><bean:write name="formProjectWizard" property="name"/></b></p>
<html:form action="/projects/actionWizardFinish">
<input type="hidden" name="page" value="3">
<input type="hidden" name="pageid" value="wizard_users_f">
<%-- this page is where the quit page, the success page and the user editor (new user) come back to --%>
<input type="hidden" name="bookmark" value="lastPage">
<input type="hidden" name="bookmark" value="callFinish">
<input type="hidden" name="bookmark" value="callUserEdit">
<div class="buttons">
  <button type="submit" name="action" value="finish"><bean:message key="Txt.Button.Finish"/></button>
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
  <button type="submit" name="action" value="quit"><bean:message key="Txt.Button.Cancel"/></button>
  <button type="submit" name="action" value="new"><bean:message key="Txt.Wizard.NewUser"/></button>
</div>
<table class="list" id="userRights">
  <tr>
    <th><button type="submit" name="action" value="sort" formaction="<%= response.encodeURL(target + "?list=currentUserRights&sortBy=displayName") %>"><bean:message key="formUser.displayName"/></button></th>
    <th><button type="submit" name="action" value="sort" formaction="<%= response.encodeURL(target + "?list=currentUserRights&sortBy=name") %>"><bean:message key="formUser.name"/></button></th>
    <th><bean:message key="formUser.systemRole"/></th>
    <th><bean:message key="Txt.Privileges"/></th>
    <th><bean:message key="Txt.PublishRight"/></th>
  </tr>
  <logic:iterate id="formUserRights" name="formProjectWizard" property="userRights">
  <tr>
    <td><bean:write name="formUserRights" property="displayName" ignore="true"/></td>
    <td><bean:write name="formUserRights" property="name"/></td>
    <td><bean:write name="formUserRights" property="systemRole"/></td>
    <td><html:select name="formUserRights" property="privileges" indexed="true">
      <html:option value="0"><bean:message key="Pop.None"/></html:option>
      <html:option value="1"><bean:message key="Pop.Read"/></html:option>
      <html:option value="2"><bean:message key="Pop.Write"/></html:option>
      <html:option value="3"><bean:message key="Pop.Administrate"/></html:option>
    </html:select></td>
    <td><html:checkbox name="formUserRights" property="publishRight" indexed="true"/></td>
  </tr>
  </logic:iterate>
</table>
</html:form>
<%@ include file="/include/bottom.jsp" %>
