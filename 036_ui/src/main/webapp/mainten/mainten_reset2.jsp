<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_MAINTEN_RESET"); %>
<%@ include file="/include/top.jsp" %>
<jsp:useBean id="dataMaintenUnlock" scope="session" class="com.adobe.bauhaus.ui.data.DataMaintenUnlock"/>
<h1><bean:message key="Txt.MaintenReset.Title"/></h1>
<p class="status" id="resultMessage"><bean:write name="resetLocksObject" property="resultMessage"/></p>
<logic:notEmpty name="dataMaintenUnlock" property="unlockResultList">
<table class="list">
  <tr><th><bean:message key="Txt.Project"/></th><th><bean:message key="formMaintenUnlock.user"/></th><th><bean:message key="formMaintenUnlock.uri"/></th><th><bean:message key="formMaintenUnlock.status"/></th></tr>
  <logic:iterate id="unlock" name="dataMaintenUnlock" property="unlockResultList">
  <tr><td><bean:write name="unlock" property="project"/></td><td><bean:write name="unlock" property="user"/></td><td><bean:write name="unlock" property="uri"/></td><td><bean:write name="unlock" property="status"/></td></tr>
  </logic:iterate>
</table>
</logic:notEmpty>
<div class="buttons">
  <html:link page="/mainten/mainten_reset_do_f.do"><bean:message key="Txt.Button.Back"/></html:link> |
  <html:link page="/advanced/advanced_do_f.do"><bean:message key="Txt.Button.Done"/></html:link>
</div>
<%@ include file="/include/bottom.jsp" %>
