<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_EDIT"); %>
<%@ include file="/include/top.jsp" %>
<%-- the form is shown with its check boxes, so its reset() clears them before a post --%>
<jsp:useBean id="formProject" scope="session" class="com.adobe.bauhaus.ui.forms.FormProject"/>
<jsp:setProperty name="formProject" property="adminView" value="true"/>
<bean:define id="actionUrl" name="formProject" property="actionUrl" type="java.lang.String"/>
<% String target = request.getContextPath() + actionUrl + ".do"; %>
<h1><logic:equal name="formProject" property="duplicate" value="true"><bean:message key="Txt.ProjectDuplicate.Title"/></logic:equal><logic:notEqual name="formProject" property="duplicate" value="true"><bean:message key="Txt.ProjectEdit.Title"/></logic:notEqual></h1>
<html:form action="<%= actionUrl %>">
<html:hidden property="id"/>
<table>
  <tr><td><bean:message key="formProject.name"/></td><td><html:text property="name" size="40"/></td></tr>
  <tr><td><bean:message key="formProject.info"/></td><td><html:textarea property="info" rows="3" cols="40"/></td></tr>
  <tr><td><bean:message key="formProject.sharing"/></td><td><html:checkbox property="sharing"/></td></tr>
  <tr><td><bean:message key="formProject.authRequired"/></td><td><html:checkbox property="authRequired"/></td></tr>
  <tr><td><bean:message key="formProject.lockProtection"/></td><td><html:checkbox property="lockProtection"/></td></tr>
  <logic:equal name="formProject" property="duplicate" value="false">
  <tr><td><bean:message key="formProject.creationDate"/></td><td><bean:write name="formProject" property="creationDate" format="yyyy-MM-dd HH:mm"/> <bean:write name="formProject" property="creationUser" ignore="true"/></td></tr>
  <tr><td><bean:message key="formProject.diskUsage"/></td><td><bean:write name="formProject" property="diskUsageHR"/></td></tr>
  </logic:equal>
</table>
<%-- the main buttons come first: Enter in a field submits the first button --%>
<div class="buttons">
  <logic:equal name="formProject" property="duplicate" value="true">
  <button type="submit" name="action" value="duplicate"><bean:message key="Txt.Button.Duplicate"/></button>
  </logic:equal>
  <logic:notEqual name="formProject" property="duplicate" value="true">
  <button type="submit" name="action" value="save"><bean:message key="Txt.Button.Save"/></button>
  </logic:notEqual>
  <button type="submit" name="action" value="reset"><bean:message key="Txt.Button.Reset"/></button>
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>

<h2><a name="user_rights"></a><button type="submit" name="action" value="fold" formaction="<%= response.encodeURL(target + "?fold=showUserPrivileges") %>"><logic:equal name="formProject" property="showUserPrivileges" value="true">-</logic:equal><logic:notEqual name="formProject" property="showUserPrivileges" value="true">+</logic:notEqual></button>
  <bean:message key="Txt.ProjectEdit.UserRights"/></h2>
<logic:equal name="formProject" property="showUserPrivileges" value="true">
<table class="list" id="userRights">
  <tr>
    <th><button type="submit" name="action" value="sort" formaction="<%= response.encodeURL(target + "?list=currentUserRights&sortBy=displayName") %>"><bean:message key="formUser.displayName"/></button></th>
    <th><button type="submit" name="action" value="sort" formaction="<%= response.encodeURL(target + "?list=currentUserRights&sortBy=name") %>"><bean:message key="formUser.name"/></button></th>
    <th><bean:message key="formUser.systemRole"/></th>
    <th><bean:message key="Txt.Privileges"/></th>
    <th><bean:message key="Txt.PublishRight"/></th>
  </tr>
  <logic:iterate id="formUserRights" name="formProject" property="userRights">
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
    <%-- reset() clears the publish rights only while authorization is required: only then can they be ticked here --%>
    <td><logic:equal name="formProject" property="authRequired" value="true"><html:checkbox name="formUserRights" property="publishRight" indexed="true"/></logic:equal><logic:notEqual name="formProject" property="authRequired" value="true"><logic:equal name="formUserRights" property="publishRight" value="true"><bean:message key="Txt.Yes"/></logic:equal></logic:notEqual></td>
  </tr>
  </logic:iterate>
</table>
</logic:equal>

<logic:equal name="formProject" property="duplicate" value="false">
<h2><a name="project_backups"></a><button type="submit" name="action" value="fold" formaction="<%= response.encodeURL(target + "?fold=showProjectBackups") %>"><logic:equal name="formProject" property="showProjectBackups" value="true">-</logic:equal><logic:notEqual name="formProject" property="showProjectBackups" value="true">+</logic:notEqual></button>
  <bean:message key="Txt.ProjectEdit.Backups"/></h2>
<logic:equal name="formProject" property="showProjectBackups" value="true">
<table class="list" id="projectBackups">
  <tr>
    <th><button type="submit" name="action" value="sort" formaction="<%= response.encodeURL(target + "?list=currentProjectBackups&sortBy=name") %>"><bean:message key="formProjectBackup.name"/></button></th>
    <th><button type="submit" name="action" value="sort" formaction="<%= response.encodeURL(target + "?list=currentProjectBackups&sortBy=creationDate") %>"><bean:message key="formProjectBackup.creationDate"/></button></th>
    <th><bean:message key="formProjectBackup.diskUsage"/></th>
    <th><bean:message key="formProjectBackup.info"/></th>
  </tr>
  <logic:iterate id="backup" name="formProject" property="projectBackups">
  <tr>
    <td><bean:write name="backup" property="name"/></td>
    <td><bean:write name="backup" property="creationDate" format="yyyy-MM-dd HH:mm"/></td>
    <td><bean:write name="backup" property="diskUsageHR"/></td>
    <td><bean:write name="backup" property="info" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
</logic:equal>
</logic:equal>

</html:form>
<logic:present name="anchor" scope="session">
<script type="text/javascript">location.hash = '<bean:write name="anchor" scope="session"/>';</script>
</logic:present>
<%@ include file="/include/bottom.jsp" %>
