<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_WIZARD"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Wizard.Title"/></h1>
<logic:present name="formProjectWizard" scope="session">
<p><bean:message key="Txt.Wizard.Success"/> <b id="projectName"><bean:write name="formProjectWizard" property="name"/></b></p>
</logic:present>
<%-- a project made by an import: the import's report --%>
<logic:present name="formReport" scope="session">
<%@ include file="/projects/transfer_report.jspf" %>
</logic:present>
<html:form action="/projects/actionWizard">
<input type="hidden" name="pageid" value="wizard_success_f">
<div class="buttons">
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Button.Done"/></html:link>
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
