<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_REPORTS"); %>
<%@ include file="/include/top.jsp" %>
<bean:define id="reportType" name="dataReport" property="reportType" type="java.lang.String"/>
<h1><bean:message key="Txt.ReportDelete.Title"/></h1>
<p><bean:message key="Txt.ReportDelete.Text2"/></p>
<form method="post" action="<html:rewrite page='/reports/actionDelete.do'/>">
<input type="hidden" name="bookmark" value="reportsDeleteConfirm">
<input type="hidden" name="pageid" value="<%= reportType %>_group_delete_f">
<table class="list">
  <tr>
    <th><html:link page="/reports/actionDelete.do?list=deleteList&sortBy=name"><bean:message key="Txt.Project"/></html:link></th>
    <th><html:link page="/reports/actionDelete.do?list=deleteList&sortBy=startDate"><bean:message key="formReport.startDate"/></html:link></th>
  </tr>
  <logic:iterate id="report" name="deleteList" scope="session">
  <tr><td><bean:write name="report" property="name"/></td><td><bean:write name="report" property="startDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td></tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="delete" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <a href="<html:rewrite page='/reports/actionList.do'/>?action=show&amp;reportType=<%= reportType %>"><bean:message key="Txt.Button.Cancel"/></a>
</div>
</form>
<%@ include file="/include/bottom.jsp" %>
