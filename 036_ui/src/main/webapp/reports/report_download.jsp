<%@ include file="/include/taglibs.jsp" %>
<%-- The report as a file of its own (the action has named it as an attachment): summary and all rows. --%>
<html>
<head><title><bean:message name="dataReport" property="reportType"/>: <bean:write name="formReport" property="name"/></title></head>
<body>
<h1><bean:message name="dataReport" property="reportType"/>: <bean:write name="formReport" property="name"/></h1>
<table border="1">
  <tr><th><bean:message key="formReport.startDate"/></th><td><bean:write name="formReport" property="startDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td></tr>
  <tr><th><bean:message key="formReport.endDate"/></th><td><bean:write name="formReport" property="endDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td></tr>
  <tr><th><bean:message key="formReport.creationUser"/></th><td><bean:write name="formReport" property="creationUser" ignore="true"/></td></tr>
  <tr><th><bean:message key="formReport.fileCount"/></th><td><bean:write name="formReport" property="fileCount"/></td></tr>
  <tr><th><bean:message key="formReport.filesOk"/></th><td><bean:write name="formReport" property="filesOk"/></td></tr>
  <tr><th><bean:message key="formReport.filesError"/></th><td><bean:write name="formReport" property="filesError"/></td></tr>
</table>
<table border="1">
  <tr><th><bean:message key="formReport.url"/></th><th><bean:message key="formReport.status"/></th><th><bean:message key="formReport.errorMsg"/></th></tr>
  <logic:iterate id="item" name="formReport" property="allReportDetails">
  <tr>
    <td><bean:write name="item" property="url"/></td>
    <td><logic:equal name="item" property="status" value="true"><bean:message key="formReport.status0"/></logic:equal><logic:notEqual name="item" property="status" value="true"><bean:message key="formReport.status1"/></logic:notEqual></td>
    <td><bean:write name="item" property="errorMsg" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
</body>
</html>
