/*
 * Runs ScreenViewAction with a null form, a mapping holding "success" and "fail" forwards, and a
 * GET request carrying key=home. Each test checks which forward comes back and whether key is
 * copied into the request attributes, which depends on a UserBean in the session.
 */
package com.selvavex.commons.actions;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.commons.SpitConstants;
import com.selvavex.commons.services.beans.UserBean;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;

class ScreenViewActionTest {

	ActionMapping mapping;
	MockHttpServletRequest request;

	@BeforeEach
	void mappingWithBothForwards() {
		mapping = new ActionMapping();
		mapping.addForwardConfig(new ActionForward("success", "/ok.jsp", false));
		mapping.addForwardConfig(new ActionForward("fail", "/fail.jsp", false));
		request = new MockHttpServletRequest("GET", "/screen.do");
		request.addParameter("key", "home");
	}

	ActionForward execute() throws Exception {
		return new ScreenViewAction().execute(mapping, null, request, new MockHttpServletResponse());
	}

	@Test
	void noUserInSessionGivesFail() throws Exception {
		// Without a session user the action fails and does not copy the key.
		assertEquals("fail", execute().getName());
		assertNull(request.getAttribute("key"));
	}

	@Test
	void userInSessionGivesSuccessWithKey() throws Exception {
		request.getSession().setAttribute(SpitConstants.SESSION.USER_KEY, new UserBean());
		assertEquals("success", execute().getName());
		assertEquals("home", request.getAttribute("key"));
	}

	@Test
	void logoutInvalidatesTheSession() throws Exception {
		// The session is held in a variable so its state can still be checked after the action
		// invalidates it.
		MockHttpSession session = (MockHttpSession) request.getSession();
		session.setAttribute(SpitConstants.SESSION.USER_KEY, new UserBean());
		// Even with a user present, the LOGOUT event gives "fail".
		request.addParameter("eventProcessor", "LOGOUT");
		assertEquals("fail", execute().getName());
		assertTrue(session.isInvalid());
	}
}
