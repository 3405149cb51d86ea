<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_WIZARD"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Wizard.Title"/></h1>
<p><bean:message key="Txt.Wizard.Quit"/></p>
<html:form action="/projects/actionWizard">
<input type="hidden" name="pageid" value="wizard_quit_f">
<div class="buttons">
  <button type="submit" name="action" value="quit"><bean:message key="Txt.Button.Quit"/></button>
  <button type="submit" name="action" value="back"><bean:message key="Txt.Button.Back"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
