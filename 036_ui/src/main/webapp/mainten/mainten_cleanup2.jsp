<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_CLEANUP"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.MaintenCleanup.Title"/></h1>
<p class="status"><bean:message key="Txt.MaintenCleanup.Done"/></p>
<table class="list">
  <tr><th><bean:message key="cleanupResult.removedAssetVersionsCount"/></th><td id="removed"><bean:write name="cleanupResult" property="removedAssetVersionsCount"/></td></tr>
  <tr><th><bean:message key="cleanupResult.freedFilesystemSpace"/></th><td><bean:write name="cleanupResult" property="freedFilesystemSpaceHR"/></td></tr>
</table>
<div class="buttons"><html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Done"/></html:link></div>
<%@ include file="/include/bottom.jsp" %>
