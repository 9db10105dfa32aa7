/*
 * Checks IfTag's body decision against the SPIT_USER session attribute. doStartTag chooses whether
 * to include the body, and doEndTag always returns EVAL_PAGE and resets loggedIn to null so the
 * tag can be reused.
 */
package com.selvavex.es.services.taglib;

import static org.junit.jupiter.api.Assertions.*;

import javax.servlet.jsp.tagext.Tag;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

class IfTagTest {

	/**
	 * Runs one start/end cycle, with or without a user in the session, and returns the doStartTag
	 * result.
	 */
	static int start(String loggedIn, boolean user) throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest();
		if (user) request.getSession().setAttribute("SPIT_USER", "kim");
		IfTag tag = new IfTag();
		tag.setPageContext(new MockPageContext(new MockServletContext(), request));
		tag.setLoggedIn(loggedIn);
		int result = tag.doStartTag();
		assertEquals(Tag.EVAL_PAGE, tag.doEndTag());
		assertNull(tag.getLoggedIn());
		return result;
	}

	@Test
	void loggedInMatchesTheSessionUser() throws Exception {
		// "true" includes the body only when a user is present, and "false" only when none is.
		// With loggedIn null the body is always included.
		assertEquals(Tag.EVAL_BODY_INCLUDE, start("true", true));
		assertEquals(Tag.SKIP_BODY, start("TRUE", false));
		assertEquals(Tag.EVAL_BODY_INCLUDE, start("false", false));
		assertEquals(Tag.SKIP_BODY, start("false", true));
		assertEquals(Tag.EVAL_BODY_INCLUDE, start(null, false));
		assertEquals(Tag.EVAL_BODY_INCLUDE, start(null, true));
	}
}
