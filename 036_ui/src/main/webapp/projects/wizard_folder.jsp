<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_WIZARD"); request.setAttribute("fieldErrors", "true"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Wizard.Title"/> (2/3)</h1>
<p><bean:message key="Txt.Wizard.SettingsFolder"/></p>
<html:form action="/projects/actionWizard">
<input type="hidden" name="pageid" value="wizard_folder_f">
<table>
<%@ include file="/projects/wizard_settings.jspf" %>
  <tr><td><bean:message key="formProjectWizard.importFolder"/></td><td><html:text property="importFolder" size="50"/><html:errors property="importFolder"/></td></tr>
  <tr><td><bean:message key="formProjectWizard.importAsWebsite"/></td><td><html:checkbox property="importAsWebsite"/></td></tr>
</table>
<%@ include file="/projects/wizard_buttons.jspf" %>
</html:form>
<%@ include file="/include/bottom.jsp" %>
