<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_RESET"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenReset.Title"/></h1>
<p><bean:message key="Txt.MaintenReset.Text"/></p>
<html:form action="/mainten/actionResetLocks">
<table>
  <tr><td><bean:message key="formMaintenResetLock.projectname"/></td><td><html:text property="projectname" size="30"/></td></tr>
  <tr><td><bean:message key="formMaintenResetLock.username"/></td><td><html:text property="username" size="30"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="reset"><bean:message key="Txt.Button.ResetLocks"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
