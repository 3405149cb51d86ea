<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PREFS"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Prefs.Title"/></h1>
<html:form action="/advanced/actionPrefsSave">
<table>
  <tr><td><bean:message key="formPrefs.servername"/></td><td><html:text property="servername" size="40"/></td></tr>
  <tr><td><bean:message key="formPrefs.remoteVisible"/></td><td><html:checkbox property="remoteVisible"/></td></tr>
  <tr><td><bean:message key="formPrefs.authorizedAccessOnly"/></td><td><html:checkbox property="authorizedAccessOnly"/></td></tr>
  <tr><td><bean:message key="formPrefs.loglevel"/></td><td>
    <html:select property="loglevel"><html:optionsCollection property="loglevelList" label="key" value="value"/></html:select></td></tr>
  <tr><td><bean:message key="formPrefs.logfilesize"/></td><td><html:text property="logfilesize" size="8"/></td></tr>
  <tr><td><bean:message key="formPrefs.logfilecompress"/></td><td><html:checkbox property="logfilecompress"/></td></tr>
  <tr><td><bean:message key="formPrefs.ftpproxy"/></td><td><html:text property="ftpproxy" size="30"/>
    <bean:message key="formPrefs.port"/> <html:text property="ftpproxyport" size="6"/></td></tr>
  <tr><td><bean:message key="formPrefs.httpproxy"/></td><td><html:text property="httpproxy" size="30"/>
    <bean:message key="formPrefs.port"/> <html:text property="httpproxyport" size="6"/></td></tr>
  <tr><td><bean:message key="formPrefs.appearance"/></td><td>
    <html:select property="appearance"><html:optionsCollection property="appearanceList" label="value" value="key"/></html:select></td></tr>
</table>
<div class="buttons">
  <button type="submit" name="action" value="save"><bean:message key="Txt.Button.Save"/></button>
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Cancel"/></html:link>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
