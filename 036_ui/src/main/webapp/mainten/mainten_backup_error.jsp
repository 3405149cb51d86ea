<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_BACKUP"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenBackup.Title"/></h1>
<p><bean:message key="Txt.MaintenBackup.Error"/></p>
<div class="buttons">
  <html:link page="/mainten/mainten_backup_do_f.do"><bean:message key="Txt.Button.Back"/></html:link>
</div>
<%@ include file="/include/bottom.jsp" %>
