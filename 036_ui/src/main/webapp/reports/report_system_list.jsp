<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_SERVER_LOG"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="report_system_list"/></h1>
<p><bean:message key="dataReport.logFilePath"/>: <bean:write name="dataReport" property="logFilePath"/></p>
<html:form action="/reports/actionDetails">
<p><html:select property="rowNumber">
    <html:option value="10">10</html:option><html:option value="25">25</html:option>
    <html:option value="50">50</html:option><html:option value="0"><bean:message key="formReport.allRows"/></html:option>
  </html:select>
  <button type="submit" name="action" value="rownumber"><bean:message key="Txt.Button.Filter"/></button></p>
<p id="rows"><bean:message key="formReport.rows"/> <bean:write name="formReport" property="firstRow"/> - <bean:write name="formReport" property="lastRow"/></p>
<pre id="log"><logic:iterate id="line" name="formReport" property="reportDetails"><bean:write name="line"/>
</logic:iterate></pre>
<div class="buttons">
  <button type="submit" name="action" value="reset"><bean:message key="Txt.Button.First"/></button>
  <button type="submit" name="action" value="previous"><bean:message key="Txt.Button.Previous"/></button>
  <logic:equal name="formReport" property="rowsAvailable" value="true">
  <button type="submit" name="action" value="continue"><bean:message key="Txt.Button.Next"/></button>
  </logic:equal>
  <button type="submit" name="action" value="end"><bean:message key="Txt.Button.Last"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Back"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
