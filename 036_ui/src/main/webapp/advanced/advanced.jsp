<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_ADVANCED"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.Advanced.Title"/></h1>
<h2><bean:message key="Txt.Advanced.Server"/></h2>
<ul>
  <li><html:link page="/advanced/actionPrefsEdit.do"><bean:message key="Txt.Menu.Prefs"/></html:link></li>
</ul>
<h2><bean:message key="Txt.Advanced.Maintenance"/></h2>
<ul>
  <li><html:link page="/mainten/mainten_backup_do_f.do"><bean:message key="Txt.Menu.Backup"/></html:link></li>
  <li><html:link page="/mainten/mainten_restore_list_do_f.do"><bean:message key="Txt.Menu.Restore"/></html:link></li>
  <li><html:link page="/mainten/mainten_cleanup_do_f.do"><bean:message key="Txt.Menu.Cleanup"/></html:link></li>
  <li><html:link page="/mainten/mainten_reset_do_f.do"><bean:message key="Txt.Menu.ResetLocks"/></html:link></li>
  <li><html:link page="/mainten/mainten_import_do_f.do"><bean:message key="Txt.Menu.ImportAWWS"/></html:link></li>
</ul>
<h2><bean:message key="Txt.Advanced.Reports"/></h2>
<ul>
  <li><html:link page="/reports/actionList.do?action=show&reportType=report_import"><bean:message key="report_import"/></html:link></li>
  <li><html:link page="/reports/actionList.do?action=show&reportType=report_export"><bean:message key="report_export"/></html:link></li>
  <li><html:link page="/reports/actionList.do?action=show&reportType=report_publish"><bean:message key="report_publish"/></html:link></li>
  <li><html:link page="/reports/actionList.do?action=show&reportType=report_system_info"><bean:message key="report_system_info"/></html:link></li>
  <li><html:link page="/reports/actionList.do?action=show&report=report_system_list"><bean:message key="report_system_list"/></html:link></li>
</ul>
<%@ include file="/include/bottom.jsp" %>
