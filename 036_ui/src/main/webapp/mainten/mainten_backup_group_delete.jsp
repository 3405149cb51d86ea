<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_RESTORE"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenDelete.Title"/></h1>
<p><bean:message key="Txt.MaintenDelete.Text2"/></p>
<html:form action="/mainten/actionDelete">
<input type="hidden" name="bookmark" value="backupsDelete">
<input type="hidden" name="pageid" value="mainten_backup_group_delete_f">
<table class="list">
  <tr>
    <th><html:link page="/mainten/actionDelete.do?action=sort&list=deleteList&sortBy=name&bookmark=backupsDelete&pageid=mainten_backup_group_delete_f"><bean:message key="formMaintenRestore.name"/></html:link></th>
    <th><html:link page="/mainten/actionDelete.do?action=sort&list=deleteList&sortBy=creationDate&bookmark=backupsDelete&pageid=mainten_backup_group_delete_f"><bean:message key="formMaintenRestore.creationDate"/></html:link></th>
  </tr>
  <logic:iterate id="backup" name="deleteList" scope="session">
  <tr><td><bean:write name="backup" property="name"/></td><td><bean:write name="backup" property="creationDate" format="yyyy-MM-dd HH:mm:ss"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/mainten/mainten_restore_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
