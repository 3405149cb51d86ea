<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_SYSTEM_INFO"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="report_system_info"/></h1>
<table class="list" id="info">
  <tr><th><bean:message key="Txt.Home.Version"/></th><td><bean:write name="dataInfo" property="versionString"/></td></tr>
  <tr><th><bean:message key="Txt.Home.ServerName"/></th><td><bean:write name="dataInfo" property="serverName"/></td></tr>
  <tr><th><bean:message key="Txt.Home.ServerUrl"/></th><td><bean:write name="dataInfo" property="serverUrl"/></td></tr>
  <tr><th><bean:message key="Txt.Home.WebdavUrl"/></th><td><bean:write name="dataInfo" property="webdavUrl"/></td></tr>
  <tr><th><bean:message key="dataInfo.serverOS"/></th><td><bean:write name="dataInfo" property="serverOS"/></td></tr>
  <tr><th><bean:message key="dataInfo.javaVMVersion"/></th><td><bean:write name="dataInfo" property="javaVMVersion"/></td></tr>
  <tr><th><bean:message key="dataInfo.serverLocale"/></th><td><bean:write name="dataInfo" property="serverLocale"/></td></tr>
  <tr><th><bean:message key="dataInfo.database"/></th><td><bean:write name="dataInfo" property="database"/></td></tr>
  <tr><th><bean:message key="dataInfo.starttime"/></th><td><bean:write name="dataInfo" property="starttime" format="yyyy-MM-dd HH:mm:ss"/></td></tr>
  <tr><th><bean:message key="dataInfo.uptime"/></th><td><bean:write name="dataInfo" property="uptime"/></td></tr>
  <tr><th><bean:message key="dataInfo.registrationName"/></th><td><bean:write name="dataInfo" property="registrationName"/></td></tr>
  <tr><th><bean:message key="dataInfo.registrationNumber"/></th><td><bean:write name="dataInfo" property="registrationNumber"/></td></tr>
  <tr><th><bean:message key="Txt.Home.Users"/></th><td><bean:write name="dataUser" property="userCount"/></td></tr>
  <tr><th><bean:message key="dataReport.logFilePath"/></th><td><bean:write name="dataReport" property="logFilePath"/></td></tr>
</table>
<div class="buttons"><html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Back"/></html:link></div>
<%@ include file="/include/bottom.jsp" %>
