/*
 * JSP tag handler that includes or skips its body depending on whether the session has a logged-in
 * user. The page sets attributes through the setters before doStartTag runs. doStartTag decides
 * from loggedIn alone. Its other attributes are only stored, read back through the getters, and
 * cleared. doEndTag clears every attribute before the container goes on with the rest of the page.
 */
package com.selvavex.es.services.taglib;

import com.selvavex.commons.SpitConstants;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class IfTag extends TagSupport {

    /**
     * Null means the attribute was not given on the tag, in which case doStartTag always includes
     * the body.
     */
    private String loggedIn           = null;
    private String newWindow          = null;
    private String portletMaximized   = null;
    private String pageGroupSelected  = null;
    private String pageGroupAvailable = null;
    private String pageSelected       = null;
    private String pageAvailable      = null;
    private String pageAvailablePrevious = null;
    private String pageAvailableNext  = null;

    /**
     * Runs after the body, whether it was included or skipped, so the reset below happens on every
     * use of the tag.
     */
    public int doEndTag() throws JspException {
        // Containers may reuse one handler instance for several tags and call only the setters for
        // attributes present, so clearing here keeps a previous tag's loggedIn from leaking into
        // the next one.
        resetCustomAttributes();
        return EVAL_PAGE;
    }

    public int doStartTag() throws JspException {
        // The body is included when loggedIn is unset or matches the session. "true" (any case)
        // needs a SESSION.USER_KEY session attribute, and any other string needs it absent. So
        // loggedIn="false" shows the body only without it.
        if ((loggedIn == null) ||
            !(new Boolean(loggedIn).booleanValue() ==
              (pageContext.getSession().getAttribute(SpitConstants.SESSION.USER_KEY) == null))) {
            // Process body
            return EVAL_BODY_INCLUDE;
        } else {
            // Skip body
            return SKIP_BODY;
        }
    }

    /**
     * Sets every attribute back to null, the same state as a new instance.
     */
    public void resetCustomAttributes() {
        loggedIn           = null;
        newWindow          = null;
        portletMaximized   = null;
        pageGroupSelected  = null;
        pageGroupAvailable = null;
        pageSelected       = null;
        pageAvailable      = null;
        pageAvailablePrevious = null;
        pageAvailableNext  = null;
    }

    public String getLoggedIn() {
        return loggedIn;
    }

    public String getNewWindow() {
        return newWindow;
    }

    public String getPageAvailable() {
        return pageAvailable;
    }

    public String getPageAvailableNext() {
        return pageAvailableNext;
    }

    public String getPageAvailablePrevious() {
        return pageAvailablePrevious;
    }

    public String getPageGroupAvailable() {
        return pageGroupAvailable;
    }

    public String getPageGroupSelected() {
        return pageGroupSelected;
    }

    public String getPageSelected() {
        return pageSelected;
    }

    public String getPortletMaximized() {
        return portletMaximized;
    }

    /**
     * Any string other than "true" in any case, including "yes" or "1", counts as false in
     * doStartTag.
     */
    public void setLoggedIn(String value) {
        loggedIn = value;
    }

    public void setNewWindow(String value) {
        newWindow = value;
    }

    public void setPageAvailable(String value) {
        pageAvailable = value;
    }

    public void setPageAvailableNext(String value) {
        pageAvailableNext = value;
    }

    public void setPageAvailablePrevious(String value) {
        pageAvailablePrevious = value;
    }

    public void setPageGroupAvailable(String value) {
        pageGroupAvailable = value;
    }

    public void setPageGroupSelected(String value) {
        pageGroupSelected = value;
    }

    public void setPageSelected(String value) {
        pageSelected = value;
    }

    public void setPortletMaximized(String value) {
        portletMaximized = value;
    }

}
