<%@ include file="/include/taglibs.jsp" %>
<% session.setAttribute("helpid", "ID_HBH_USER_EXPORT"); %>
<%@ include file="/include/top.jsp" %>
<h1><bean:message key="Txt.UserExport.Title"/> (3/3)</h1>
<p><bean:message key="Txt.UserExport.Done"/></p>
<p id="absolutePath"><bean:write name="formExport" property="absolutePath"/></p>
<html:form action="/users/actionExport">
<div class="buttons"><button type="submit" name="action" value="done"><bean:message key="Txt.Button.Done"/></button></div>
</html:form>
<%@ include file="/include/bottom.jsp" %>
