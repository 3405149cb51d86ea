<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_IMPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenImport.Title"/> (1/3)</h1>
<p><bean:message key="Txt.MaintenImport.Text"/></p>
<html:form action="/mainten/actionImport">
<table>
  <tr><td><bean:message key="formMaintenImport.awwsPath"/></td><td><html:text property="awwsPath" size="60"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="continue"><bean:message key="Txt.Button.Continue"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
