<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_CLEANUP"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenCleanup.Title"/></h1>
<p><bean:message key="Txt.MaintenCleanup.Text"/></p>
<html:form action="/mainten/actionCleanupRevisions">
<table>
  <tr><td><bean:message key="formMaintenCleanup.projectname"/></td><td><html:text property="projectname" size="30"/></td></tr>
  <tr><td><html:checkbox property="byDate"/> <bean:message key="formMaintenCleanup.byDate"/></td><td><html:text property="date" size="12"/> (d.M.yyyy)</td></tr>
  <tr><td><html:checkbox property="byNumber"/> <bean:message key="formMaintenCleanup.byNumber"/></td><td><html:text property="revisionCount" size="4"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="cleanup"><bean:message key="Txt.Button.Cleanup"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
