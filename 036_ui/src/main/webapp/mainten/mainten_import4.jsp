<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenImport.Title"/></h1>
<p class="status"><bean:message key="Txt.MaintenImport.Done"/></p>
<h2><bean:message key="Txt.MaintenImport.Projects"/></h2>
<table class="list" id="projects">
  <tr><th><bean:message key="formAWWSProjectBackup.projectName"/></th></tr>
  <logic:iterate id="backup" name="importList" scope="session">
  <tr><td><bean:write name="backup" property="projectName"/></td></tr>
  </logic:iterate>
</table>
<h2><bean:message key="Txt.MaintenImport.Users"/></h2>
<table class="list" id="users">
  <tr><th><bean:message key="formUser.name"/></th><th><bean:message key="formUser.displayName"/></th><th><bean:message key="formUser.email"/></th></tr>
  <logic:iterate id="user" name="awwsUserList" scope="session">
  <tr><td><bean:write name="user" property="name"/></td><td><bean:write name="user" property="displayName"/></td><td><bean:write name="user" property="email" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons"><html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Done"/></html:link></div>
<%@ include file="/include/bottom.jsp" %>
