<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenImport.Title"/> (2/3)</h1>
<p><bean:message key="formMaintenImport.awwsPath"/>: <b><bean:write name="formMaintenImport" property="awwsPath"/></b></p>
<p><bean:message key="Txt.MaintenImport.BackupCount"/> <span id="backupCount"><bean:write name="dataAWWSImport" property="backupCount"/></span></p>
<html:form action="/mainten/actionImport2">
<input type="hidden" name="pageid" value="mainten_import2">
<table>
  <tr><td><html:checkbox property="importBackups"/> <bean:message key="formMaintenImport.importBackups"/></td></tr>
  <tr><td><html:checkbox property="importUser"/> <bean:message key="formMaintenImport.importUser"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
  <button type="submit" name="action" value="import"><bean:message key="Txt.Button.Continue"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
