/*
 * A Struts action that shows a screen only to a session holding a user. It can end the session on
 * a logout event, and it forwards to fail when no user is stored under SPIT_USER. Otherwise it
 * exposes the logger and the requested key as request attributes and forwards to success.
 */
package com.selvavex.commons.actions;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

import com.selvavex.commons.IGlobalsConstants;
import com.selvavex.commons.SpitConstants;

/**
 * Screen tag를 사용하기 위한 액션 객체
 */
public class ScreenViewAction extends Action
{

	/**
	 * These fields are static, so one logger and one message resource serve every instance and
	 * every request.
	 */
	static protected Logger logCtx = null;
	static protected MessageResources messages = null;
	
	public ActionForward execute(ActionMapping mapping, ActionForm form,
			HttpServletRequest request, HttpServletResponse response)
			throws Exception
	{
		// After invalidate, the getSession call below creates an empty session, so a logout
		// request always ends at the fail forward.
		if ( "logout".equalsIgnoreCase(request.getParameter("eventProcessor"))) {
			request.getSession().invalidate();
		}
		// request 에 logger instance 넣음
		HttpSession session = request.getSession();
		
		String fromScreen = request.getParameter("key");
		
		/* 약식 : session에 user가 없으면 출력하지 않음 */
		if(session.getAttribute(SpitConstants.SESSION.USER_KEY) == null) {
			return mapping.findForward(IGlobalsConstants.ACTION.FAIL_ACTION_KEY);
		}
		
		request.setAttribute("logger", logCtx);
		request.setAttribute("logCtx", logCtx);
		request.setAttribute("key", fromScreen);
		
		return mapping.findForward(IGlobalsConstants.ACTION.SUCCESS_ACTION_KEY);

	}

}
