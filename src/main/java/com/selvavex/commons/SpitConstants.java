/*
 * Holds constants for sessions, cookies, reserved users and groups, ACL permissions, result and
 * flag values, day-of-week bit masks and delimiters. Several groups are bit sets meant to be
 * combined with | and tested with &. Their values must therefore stay distinct powers of two, or
 * the sums of them shown below.
 */
package com.selvavex.commons;

/**
 * 글로벌 상수 정의
 */

public interface SpitConstants {
	
	public interface SESSION {
		/**
		 * USER_KEY has the same text as COOKIE.USER_COOKIE, and ScreenViewAction treats a session
		 * without this attribute as not logged in.
		 */
		public static final String USER_KEY = "SPIT_USER";
		public static final String ADMIN_KEY = "SPIT_ADMIN";
	}
	public static final String SpitSSO_SINGLE_SIGN_ON_COOKIE = "SpitSSO_SESSIONID";
	public static final String SpitSSO_REVERSE_PROXY_HEADER = "Eso-ReversE-Proxy";

	public interface COOKIE {
		/*
		 * 쿠키 명 (한 년, 초 단위)
		 */
		public static final String USER_COOKIE = "SPIT_USER";
		/**
		 * 60 * 60 * 24 * 365 = 31,536,000, which is a 365-day year with no leap day and fits
		 * easily in an int.
		 */
		public static final int SECONDS_PER_YEAR = 60 * 60 * 24 * 365;
		
	}
	
	public interface OBJECT {
	
		public static final String USER_VIEW_KEY = "user";
		public static final String GROUP_VIEW_KEY = "group";
		
		public static final String ADMIN_ID    = "sysadmin";
		public static final String ANON_ID     = "anon";
		public static final String ADMIN_GROUP = "sysadmins";
		public static final String CMS_ADMIN_GROUP = "cmsadmins";
		public static final String ANON_GROUP  = "anons";
		public static final String USER_GROUP  = "users";
	}

	/*
	 * 예약 객체 타입 (ACL check용)
	 */
	public interface ACL {
		/*
		 * ACL 퍼미션 비트스트링
		 */
		public static final int USER_ACL_VALUE = 50000000;
		public static final String OBJ_TYPE_PORTLET = "PORTLET";
		public static final String OBJ_TYPE_PAGE = "PAGE";
		public static final String OBJ_TYPE_THEME = "THEME";
		public static final String OBJ_TYPE_SKIN = "SKIN";
		public static final String OBJ_TYPE_BOARD = "BOARD";
		public static final String OBJ_TYPE_BZCARD = "BZCARD";
		public static final String OBJ_TYPE_CALENDAR = "CALENDAR";
		public static final String OBJ_TYPE_CMSCATEGORY = "CMSCTG";
		public static final String OBJ_TYPE_CMSCONTENT = "CMSCONT";
		/*
		 * ACL 퍼미션 텍스트 (풀네임)
		 */
		public static final String STRING_FULL_MANAGE = "MANAGER";
		public static final String STRING_FULL_EDIT = "EDIT";
		public static final String STRING_FULL_VIEW = "VIEW";
		public static final String STRING_FULL_NONE = "NONE";
		/*
		 * ACL 퍼미션 텍스트 (1글자)
		 */
		public static final String STRING_MANAGE = "M";
		public static final String STRING_EDIT = "E";
		public static final String STRING_VIEW = "V";
		public static final String STRING_NONE = "N";
		/*
		 * ACL 퍼미션 정수행
		 */
		public static final int INT_MANAGE = 7;
		public static final int INT_EDIT = 3;
		public static final int INT_VIEW = 1;
		public static final int INT_NONE = 0;

	}

	/**
	 * Result
	 */
	public interface CONST {
		public static final String ERROR_VALUE = "-1";
		public static final String DEFAULT_VALUE = "0";
		public static final String NOTICE_VALUE = "1";

		/**
		 * SMS Type
		 */
		public static final long PERMIT = 1;
		/**
		 * PERMIT, DENY, ERROR and ADMIN are 1, 2, 4 and 8, one bit each, so any mix of them can be
		 * combined in a single long.
		 */
		public static final long DENY = PERMIT << 1;
		public static final long ERROR = PERMIT << 2;
		public static final long ADMIN = PERMIT << 3;
		
		/**
		 * 멤버쉽 사용 타입
		 */
		public static final String NONE = "0";
		public static final String INTEGRITY = "1";
		public static final String PRIVACY = "2";
		
		/**
		 * 사용가능한 시간값
		 */
		public static final int ANY = 0;
		/**
		 * Each day from Sunday to Saturday has its own bit. ALL is 127, with all seven bits set,
		 * while ANY is 0, with no bits set.
		 */
		public static final int SUN = 1;
		public static final int MON = 2;
		public static final int TUE = 4;
		public static final int WED = 8;
		public static final int THU = 16;
		public static final int FRI = 32;
		public static final int SAT = 64;
		public static final int ALL = 127;
		/**
		 * WEEKDAY is 64 - 2 = 62 = 2+4+8+16+32, Monday through Friday. WEEKEND is 64 + 1 = 65,
		 * Sunday plus Saturday.
		 */
		public static final int WEEKDAY = (1 << 6) - 2;
		public static final int WEEKEND = (1 << 6) + 1;
		public static final int MINUTES = 60;
		public static final int OCLOCK = 60 * MINUTES;

		/**
		 * 데이터베이스 컬럼에서 참, 거짓 값을 사용할때의 데이터 값
		 */
		public static final String TRUE_DB_VALUE = "T";
		/**
		 * Columns hold T or F, while booleans print as true or false, so converting between them
		 * means mapping one pair onto the other.
		 */
		public static final String TRUE_BOOLEAN_VALUE = "true";
		public static final String FALSE_DB_VALUE = "F";
		public static final String FALSE_BOOLEAN_VALUE = "false";
		
		/**
		 * encoding type
		 */
		public static final String ENC_TYPE = "UTF-8";

	}

	/**
	 * 문자열 
	 */
	public interface DELIMITER {

		/**
		 * Several of these, such as $, |, ., ?, + and the parentheses, are regex metacharacters.
		 * Passing them to String.split or replaceAll therefore needs Pattern.quote.
		 */
		public static final String DOLLAR = "$";
		public static final String OR = "|";
		public static final String COMMA = ",";
		public static final String PERIOD = ".";
		public static final String AT = "@";
		public static final String SLASH = "/";
		public static final String SEMICOLON = ";";
		public static final String COLON = ":";
		public static final String SQL_OPEN_PARENTHESES = "(";
		public static final String SQL_CLOSE_PARENTHESES = ")";
		public static final String MINUS = "-";
		public static final String UNDERBAR = "_";
		public static final String PLUS = "+";
		public static final String BLANK = " ";
		public static final String QUESTION = "?";
		public static final String EQUAL = "=";

	}
}
