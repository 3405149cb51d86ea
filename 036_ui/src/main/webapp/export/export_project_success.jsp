<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_PROJECT_EXPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Export.Title"/></h1>
<p><bean:message key="Txt.Export.Done"/></p>
<%@ include file="/projects/transfer_report.jspf" %>
<div class="buttons">
  <html:link page="/projects/projects_list_do_f.do"><bean:message key="Txt.Button.Done"/></html:link>
</div>
<%@ include file="/include/bottom.jsp" %>
