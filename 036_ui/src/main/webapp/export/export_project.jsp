<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_EXPORT"); request.setAttribute("fieldErrors", "true"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Export.Title"/></h1>
<p><bean:message key="Txt.Project"/>: <b><bean:write name="exporterObject" property="projectName"/></b></p>
<html:form action="/export/actionExport">
<html:errors property="exportMsg"/><html:errors property=""/>
<%-- "change protocol" sets the port of the chosen protocol; the folder is used for "file", the server fields for the others --%>
<table>
  <tr><td><bean:message key="formExporter.protocol"/></td><td><html:select property="protocol">
    <html:option value="file"><bean:message key="Txt.Export.File"/></html:option>
    <html:option value="ftp">FTP</html:option>
    <html:option value="webdav">WebDAV</html:option>
  </html:select></td></tr>
  <tr><td><bean:message key="formExporter.filePath"/></td><td><html:text property="filePath" size="50"/><html:errors property="filePath"/></td></tr>
  <tr><td><bean:message key="formExporter.serverAddress"/></td><td><html:text property="serverAddress" size="50"/><html:errors property="serverAddress"/></td></tr>
  <tr><td><bean:message key="formExporter.serverPort"/></td><td><html:text property="serverPort" size="6"/></td></tr>
  <tr><td><bean:message key="formExporter.serverDirectory"/></td><td><html:text property="serverDirectory" size="50"/></td></tr>
  <tr><td><bean:message key="formExporter.serverUser"/></td><td><html:text property="serverUser"/></td></tr>
  <tr><td><bean:message key="formExporter.serverPasswd"/></td><td><html:password property="serverPasswd"/></td></tr>
  <tr><td><bean:message key="formExporter.serverUseProxy"/></td><td><html:checkbox property="serverUseProxy"/></td></tr>
  <tr><td><bean:message key="formExporter.ftpUsePassiv"/></td><td><html:checkbox property="ftpUsePassiv"/></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="export"><bean:message key="Txt.Button.Export"/></button>
  <button type="submit" name="action" value="change"><bean:message key="Txt.Button.Change"/></button>
  <button type="submit" name="action" value="cancel"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
