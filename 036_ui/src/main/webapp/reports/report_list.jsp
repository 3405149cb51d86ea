<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_REPORTS"); %>
<%@ include file="/include/top.jsp" %>
<bean:define id="reportType" name="dataReport" property="reportType" type="java.lang.String"/>
<h1><bean:message name="dataReport" property="reportType"/></h1>
<html:form action="/reports/actionList">
<input type="hidden" name="bookmark" value="reportsDelete">
<input type="hidden" name="pageid" value="<%= reportType %>_list_f">
<p><bean:message key="dataReport.projectFilter"/>
  <html:select property="projectFilter"><html:optionsCollection property="projectList" label="name" value="id"/></html:select>
  <button type="submit" name="action" value="filter"><bean:message key="Txt.Button.Filter"/></button></p>
<table class="list">
  <tr>
    <th></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=name"><bean:message key="Txt.Project"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=startDate"><bean:message key="formReport.startDate"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=endDate"><bean:message key="formReport.endDate"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=creationUser"><bean:message key="formReport.creationUser"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=fileCount"><bean:message key="formReport.fileCount"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=filesOk"><bean:message key="formReport.filesOk"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=filesError"><bean:message key="formReport.filesError"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=diskUsage"><bean:message key="formReport.diskUsage"/></html:link></th>
    <th><html:link page="/reports/actionList.do?action=sort&list=currentReportList&sortBy=status"><bean:message key="formReport.status"/></html:link></th>
  </tr>
  <%-- reportList reads the reports of the chosen type again; formReport[i] indexes that list --%>
  <logic:iterate id="formReport" name="dataReport" property="reportList" indexId="i">
  <tr>
    <td><html:checkbox name="formReport" property="checked" indexed="true"/></td>
    <td><a href="<html:rewrite page='/reports/actionList.do'/>?action=detail&amp;detailIndex=<bean:write name='i' format='0'/>"><bean:write name="formReport" property="name"/></a></td>
    <td><bean:write name="formReport" property="startDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td>
    <td><bean:write name="formReport" property="endDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td>
    <td><bean:write name="formReport" property="creationUser" ignore="true"/></td>
    <td><bean:write name="formReport" property="fileCount"/></td>
    <td><bean:write name="formReport" property="filesOk"/></td>
    <td><bean:write name="formReport" property="filesError"/></td>
    <td><bean:write name="formReport" property="diskUsageHR"/></td>
    <td><logic:equal name="formReport" property="status" value="0"><bean:message key="formReport.status0"/></logic:equal><logic:notEqual name="formReport" property="status" value="0"><bean:message key="formReport.status1"/></logic:notEqual></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Back"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
