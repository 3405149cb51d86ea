<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_WIZARD"); request.setAttribute("fieldErrors", "true"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Wizard.Title"/> (2/3)</h1>
<p><bean:message key="Txt.Wizard.SettingsWebdav"/></p>
<html:form action="/projects/actionWizard">
<input type="hidden" name="pageid" value="wizard_webdav_f">
<table>
<%@ include file="/projects/wizard_settings.jspf" %>
  <tr><td><bean:message key="formProjectWizard.serverUrl"/></td><td><html:text property="serverUrl" size="50"/><html:errors property="serverUrl"/></td></tr>
  <tr><td><bean:message key="formProjectWizard.serverDir"/></td><td><html:text property="serverDir" size="50"/></td></tr>
  <tr><td><bean:message key="formProjectWizard.serverPort"/></td><td><html:text property="serverPort" size="6"/></td></tr>
  <tr><td><bean:message key="formProjectWizard.serverUser"/></td><td><html:text property="serverUser"/></td></tr>
  <tr><td><bean:message key="formProjectWizard.serverPassword"/></td><td><html:password property="serverPassword"/></td></tr>
  <tr><td><bean:message key="formProjectWizard.serverProxy"/></td><td><html:checkbox property="serverProxy"/></td></tr>
  <tr><td><bean:message key="formProjectWizard.importAsWebsite"/></td><td><html:checkbox property="importAsWebsite"/></td></tr>
</table>
<%@ include file="/projects/wizard_buttons.jspf" %>
</html:form>
<%@ include file="/include/bottom.jsp" %>
