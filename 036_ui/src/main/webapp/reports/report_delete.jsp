<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_REPORTS"); %>
<%@ include file="/include/top.jsp" %>
<bean:define id="reportType" name="dataReport" property="reportType" type="java.lang.String"/>
<h1><bean:message key="Txt.ReportDelete.Title"/></h1>
<p><bean:message key="Txt.ReportDelete.Text"/> <b><bean:write name="formReport" property="name"/></b>
  (<bean:write name="formReport" property="startDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/>)?</p>
<form method="post" action="<html:rewrite page='/reports/actionDelete.do'/>">
<input type="hidden" name="bookmark" value="reportsDeleteConfirm">
<input type="hidden" name="pageid" value="<%= reportType %>_delete_f">
<div class="buttons">
  <button type="submit" name="delete" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <a href="<html:rewrite page='/reports/actionList.do'/>?action=show&amp;reportType=<%= reportType %>"><bean:message key="Txt.Button.Cancel"/></a>
</div>
</form>
<%@ include file="/include/bottom.jsp" %>
