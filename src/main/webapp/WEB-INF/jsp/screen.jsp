<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="/WEB-INF/es.tld" prefix="es" %>
<html>
<body>
<p>Screen: <%= org.apache.commons.lang.StringUtils.defaultString(org.apache.commons.lang.StringEscapeUtils.escapeHtml((String) request.getAttribute("key"))) %></p>
<es:if loggedIn="true"><p>A user is logged in.</p></es:if>
<es:if loggedIn="false"><p>No user in the session.</p></es:if>
</body>
</html>
