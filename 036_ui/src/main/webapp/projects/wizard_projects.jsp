<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_WIZARD"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Wizard.Title"/> (1/3)</h1>
<p><bean:message key="Txt.Wizard.Type"/></p>
<html:form action="/projects/actionWizard">
<input type="hidden" name="pageid" value="wizard_projects_f">
<input type="hidden" name="bookmark" value="lastPage">
<p><label><html:radio property="projectType" value="1"/> <bean:message key="Txt.Wizard.Type1"/></label><br>
   <label><html:radio property="projectType" value="2"/> <bean:message key="Txt.Wizard.Type2"/></label><br>
   <label><html:radio property="projectType" value="3"/> <bean:message key="Txt.Wizard.Type3"/></label><br>
   <label><html:radio property="projectType" value="4"/> <bean:message key="Txt.Wizard.Type4"/></label></p>
<div class="buttons">
  <button type="submit" name="action" value="continue"><bean:message key="Txt.Button.Continue"/></button>
  <button type="submit" name="action" value="quit"><bean:message key="Txt.Button.Cancel"/></button>
</div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
