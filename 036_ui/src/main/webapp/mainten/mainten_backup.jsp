<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_BACKUP"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenBackup.Title"/></h1>
<p><bean:message key="Txt.MaintenBackup.Text"/></p>
<html:form action="/mainten/actionBackup">
<table>
  <tr><td><bean:message key="formMaintenBackup.info"/></td><td><html:textarea property="info" rows="3" cols="40"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="backup"><bean:message key="Txt.Button.Backup"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
