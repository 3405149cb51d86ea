<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_REPORTS"); %>
<%@ include file="/include/top.jsp" %>
<bean:define id="reportType" name="dataReport" property="reportType" type="java.lang.String"/>
<h1><bean:message name="dataReport" property="reportType"/>: <bean:write name="formReport" property="name"/></h1>
<html:form action="/reports/actionDetails">
<input type="hidden" name="bookmark" value="reportsDelete">
<input type="hidden" name="pageid" value="<%= reportType %>_details_f">
<h2><html:link page="/reports/actionDetails.do?action=fold&fold=showSummary"><bean:message key="formReport.summary"/></html:link></h2>
<logic:equal name="formReport" property="showSummary" value="true">
<table class="list" id="summary">
  <logic:equal name="dataReport" property="reportType" value="report_publish">
  <tr><th><bean:message key="formReport.server"/></th><td><bean:write name="formReport" property="serverNickName" ignore="true"/></td></tr>
  </logic:equal>
  <logic:notEqual name="dataReport" property="reportType" value="report_publish">
  <tr><th><bean:message key="formReport.sourceUrl"/></th><td><bean:write name="formReport" property="sourceUrl" ignore="true"/></td></tr>
  </logic:notEqual>
  <tr><th><bean:message key="formReport.startDate"/></th><td><bean:write name="formReport" property="startDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td></tr>
  <tr><th><bean:message key="formReport.endDate"/></th><td><bean:write name="formReport" property="endDate" format="yyyy-MM-dd HH:mm:ss" ignore="true"/></td></tr>
  <tr><th><bean:message key="formReport.creationUser"/></th><td><bean:write name="formReport" property="creationUser" ignore="true"/></td></tr>
  <tr><th><bean:message key="formReport.fileCount"/></th><td><bean:write name="formReport" property="fileCount"/></td></tr>
  <tr><th><bean:message key="formReport.filesOk"/></th><td><bean:write name="formReport" property="filesOk"/></td></tr>
  <tr><th><bean:message key="formReport.filesError"/></th><td><bean:write name="formReport" property="filesError"/></td></tr>
  <tr><th><bean:message key="formReport.diskUsage"/></th><td><bean:write name="formReport" property="diskUsageHR"/></td></tr>
</table>
</logic:equal>
<h2><html:link page="/reports/actionDetails.do?action=fold&fold=showDetails"><bean:message key="formReport.details"/></html:link></h2>
<logic:equal name="formReport" property="showDetails" value="true">
<p><html:select property="detailFilter">
    <html:option value="1"><bean:message key="formReport.detailFilter1"/></html:option>
    <html:option value="2"><bean:message key="formReport.detailFilter2"/></html:option>
    <html:option value="3"><bean:message key="formReport.detailFilter3"/></html:option>
  </html:select>
  <html:select property="rowNumber">
    <html:option value="10">10</html:option><html:option value="25">25</html:option>
    <html:option value="50">50</html:option><html:option value="0"><bean:message key="formReport.allRows"/></html:option>
  </html:select>
  <button type="submit" name="action" value="filter"><bean:message key="Txt.Button.Filter"/></button></p>
<p id="rows"><bean:message key="formReport.rows"/> <bean:write name="formReport" property="firstRow"/> - <bean:write name="formReport" property="lastRow"/></p>
<table class="list" id="details">
  <tr><th><bean:message key="formReport.url"/></th><th><bean:message key="formReport.status"/></th><th><bean:message key="formReport.errorMsg"/></th></tr>
  <logic:iterate id="item" name="formReport" property="reportDetails">
  <tr>
    <td><bean:write name="item" property="url"/></td>
    <td><logic:equal name="item" property="status" value="true"><bean:message key="formReport.status0"/></logic:equal><logic:notEqual name="item" property="status" value="true"><bean:message key="formReport.status1"/></logic:notEqual></td>
    <td><bean:write name="item" property="errorMsg" ignore="true"/></td>
  </tr>
  </logic:iterate>
</table>
<div class="buttons">
  <button type="submit" name="action" value="reset"><bean:message key="Txt.Button.First"/></button>
  <logic:equal name="formReport" property="rowsAvailable" value="true">
  <button type="submit" name="action" value="continue"><bean:message key="Txt.Button.Next"/></button>
  </logic:equal>
</div>
</logic:equal>
<div class="buttons">
  <button type="submit" name="action" value="save"><bean:message key="Txt.Button.Download"/></button>
  <button type="submit" name="action" value="delete"><bean:message key="Txt.Button.Delete"/></button>
  <a href="<html:rewrite page='/reports/actionList.do'/>?action=show&amp;reportType=<%= reportType %>"><bean:message key="Txt.Button.Back"/></a>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
