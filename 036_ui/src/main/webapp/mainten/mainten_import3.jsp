<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenImport.Title"/> (3/3)</h1>
<p><bean:message key="Txt.MaintenImport.Text3"/></p>
<html:form action="/mainten/actionImport3">
<table class="list">
  <tr><th></th><th><bean:message key="formAWWSProjectBackup.projectName"/></th><th><bean:message key="formAWWSProjectBackup.creationDate"/></th><th><bean:message key="formAWWSProjectBackup.includeAssignedUser"/></th></tr>
  <%-- backupList reads the site backups again (ticks kept); projectBackup[i] indexes that list --%>
  <logic:iterate id="projectBackup" name="dataAWWSImport" property="backupList">
  <tr>
    <logic:equal name="projectBackup" property="enabled" value="true">
    <td><html:checkbox name="projectBackup" property="checked" indexed="true"/></td>
    </logic:equal>
    <logic:notEqual name="projectBackup" property="enabled" value="true">
    <td><html:checkbox name="projectBackup" property="checked" indexed="true" disabled="true"/></td>
    </logic:notEqual>
    <td><bean:write name="projectBackup" property="projectName"/></td>
    <td><bean:write name="projectBackup" property="creationDate" format="yyyy-MM-dd HH:mm" ignore="true"/></td>
    <td><html:checkbox name="projectBackup" property="includeAssignedUser" indexed="true"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
  <button type="submit" name="action" value="import"><bean:message key="Txt.Button.Import"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
