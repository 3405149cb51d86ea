<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_WIZARD"); request.setAttribute("fieldErrors", "true"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Wizard.Title"/> (2/3)</h1>
<p><bean:message key="Txt.Wizard.SettingsBlank"/></p>
<html:form action="/projects/actionWizard">
<input type="hidden" name="pageid" value="wizard_blank_f">
<table>
<%@ include file="/projects/wizard_settings.jspf" %>
</table>
<%@ include file="/projects/wizard_buttons.jspf" %>
</html:form>
<%@ include file="/include/bottom.jsp" %>
