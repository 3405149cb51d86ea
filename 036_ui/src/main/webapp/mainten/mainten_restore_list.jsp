<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_RESTORE"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenRestore.Title"/></h1>
<html:form action="/mainten/actionRestore">
<table class="list">
  <tr>
    <th></th>
    <th><html:link page="/mainten/actionRestore.do?action=sort&list=currentServerBackupList&sortBy=name"><bean:message key="formMaintenRestore.name"/></html:link></th>
    <th><html:link page="/mainten/actionRestore.do?action=sort&list=currentServerBackupList&sortBy=info"><bean:message key="formMaintenBackup.info"/></html:link></th>
    <th><html:link page="/mainten/actionRestore.do?action=sort&list=currentServerBackupList&sortBy=creationDate"><bean:message key="formMaintenRestore.creationDate"/></html:link></th>
    <th><html:link page="/mainten/actionRestore.do?action=sort&list=currentServerBackupList&sortBy=diskUsage"><bean:message key="formMaintenRestore.diskUsage"/></html:link></th>
    <th><html:link page="/mainten/actionRestore.do?action=sort&list=currentServerBackupList&sortBy=creationUser"><bean:message key="formMaintenRestore.creationUser"/></html:link></th>
  </tr>
  <logic:iterate id="formMaintenRestore" name="dataMaintenBackup" property="serverBackupList" indexId="i">
  <tr>
    <td><html:checkbox name="formMaintenRestore" property="checked" indexed="true"/></td>
    <td><a href="<html:rewrite page='/mainten/actionRestore.do'/>?action=restore&amp;restore=<bean:write name='i' format='0'/>"><bean:write name="formMaintenRestore" property="name"/></a></td>
    <td><bean:write name="formMaintenRestore" property="info" ignore="true"/></td>
    <td><bean:write name="formMaintenRestore" property="creationDate" format="yyyy-MM-dd HH:mm:ss"/></td>
    <td><bean:write name="formMaintenRestore" property="diskUsageHR"/></td>
    <td><bean:write name="formMaintenRestore" property="creationUser"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="new"><bean:message key="Txt.Button.NewBackup"/></button>
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
