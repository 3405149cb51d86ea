<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_REPORTS"); %>
<%@ include file="/include/top.jsp" %>
<%-- Saving several reports: the action exports the reports of the session list "saveList". --%>
<h1><bean:message key="Txt.ReportSave.Title"/></h1>
<html:form action="/reports/actionSave">
<logic:present name="saveList" scope="session">
<table class="list">
  <tr>
    <th><html:link page="/reports/actionSave.do?action=sort&list=saveList&sortBy=name"><bean:message key="Txt.Project"/></html:link></th>
    <th><html:link page="/reports/actionSave.do?action=sort&list=saveList&sortBy=startDate"><bean:message key="formReport.startDate"/></html:link></th>
  </tr>
  <logic:iterate id="report" name="saveList" scope="session">
  <tr><td><bean:write name="report" property="name"/></td><td><bean:write name="report" property="startDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td></tr>
  </logic:iterate>
</table>
</logic:present>
<div class="buttons">
  <button type="submit" name="action" value="save"><bean:message key="Txt.Button.Save"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
