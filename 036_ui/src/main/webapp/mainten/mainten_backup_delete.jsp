<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_RESTORE"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenDelete.Title"/></h1>
<p><bean:message key="Txt.MaintenDelete.Text"/> <b><bean:write name="formMaintenRestore" property="name"/></b>?</p>
<html:form action="/mainten/actionDelete">
<input type="hidden" name="bookmark" value="backupsDelete">
<input type="hidden" name="pageid" value="mainten_backup_delete_f">
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/mainten/mainten_restore_list_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
