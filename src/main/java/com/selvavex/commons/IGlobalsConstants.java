/*
 * Collects the application's string constants in nested interfaces: configuration property names,
 * paths under WEB-INF, result map keys and Struts forward names. Every field of an interface is
 * implicitly public, static and final, and each value here is a compile-time constant. The
 * compiler therefore copies each value into the classes that use it, so changing one needs those
 * classes rebuilt. ScreenViewAction, for one, passes the ACTION success and fail names to
 * findForward.
 */
package com.selvavex.commons;

/**
 * 글로벌 상수 정의
 */
public interface IGlobalsConstants {

	/**
	 * These strings are the names of settings, such as sys.system.locale, not the settings'
	 * values.
	 */
	public interface CONFIG {

		/*
		 * 시스템 global 환경변수 정의
		 */
		public static final String LOCALE = "sys.system.locale";
		public static final String BASEURL = "sys.system.baseurl";
		public static final String APP_BASEURL = "sys.system.app.baseurl";
		public static final String CONTENT_BASEURL = "sys.system.content.baseurl";
		public static final String CONNECTION_MANAGER = "sys.system.classname.connection.manager";

		/*
		 * 데이터베이스 환경변수 정의 : 데이터베이스 타입변수와 BASE_URL은 항상 다음과 같이 정의 Type이 mssql일
		 * 경우 이름은 sys.db.mssql....과 같이 정의
		 */
		public static final String DB_TYPE = "sys.database.type";
		/*
		 * 역시 데이터베이스 타입에 대해 현재 시각 SQL 정의
		 */
		public static final String DB_CURRENTDATE = "sys.database.currentdate";

		/*
		 * 기본 DBPool JNDI 명
		 */
		/*
		 * 기본 conn pool
		 */
		public static final String DB_DEFAULT_JNDINAME = "sys.database.connpool.name";

		/*
		 * 이 config에 sql map file 경로를 넣는다.
		 */
		public static final String SQLDOC = "sys.database.sql";

		/*
		 * 이 config에 심플 sql map file 경로를 넣는다.
		 */
		public static final String DBWRAP = "sys.database.dbwrap";
	}

	/*
	 * 각종 시스템 상수를 정의
	 */
	public interface SYSTEM {
		public static final String CONFIG_DIR = "WEB-INF";
		/**
		 * The paths are relative and built from CONFIG_DIR, so CONFIG_FILE becomes
		 * WEB-INF/config/sys-config.xml, and changing CONFIG_DIR moves every one of them.
		 */
		public static final String CONFIG_FILE = CONFIG_DIR + "/config/sys-config.xml";
		public static final String CONFIG_PROP = CONFIG_DIR + "/config/sys-config.properties";
		public static final String LOGGER_PROP = CONFIG_DIR + "/config/log4j.properties";
		public static final String SERVICE_PROP = CONFIG_DIR + "/config/es-config.properties";
		public static final String TYPE_NEW = "N";

		/**
		 * The directory paths end with a slash so a file name can be appended directly: TEMP_DIR +
		 * name gives WEB-INF/temp/name.
		 */
		public static final String TEMP_DIR = CONFIG_DIR + "/temp/";
		public static final String SKIN_DIR = CONFIG_DIR + "/templates/skins/";
		public static final String THEME_DIR = CONFIG_DIR + "/templates/themes/";
	}

	/**
	 * ERROR_KEY and RESULT_KEY hold the same text as KEY.PARAM_ERROR_KEY and KEY.PARAM_RESULT_KEY,
	 * so either pair names the same map entries.
	 */
	public interface SQL {
		/*
		 * sql return valu
		 */
		public static final String ERROR_KEY = "error";
		public static final String RESULT_KEY = "result";
	}


	public interface KEY {

		public static final String PARAM_ERROR_KEY = "error";
		public static final String PARAM_RESULT_KEY = "result";
		public static final String PARAM_RESULTS_KEY = "results";
		public static final String PARAM_CHANNEL_KEY = "channel";
	}

	/**
	 * Each value has to equal a forward name in the Struts mapping, because findForward looks the
	 * forward up by this exact string.
	 */
	public interface ACTION {
		public static final String GLOBAL_LOGIN_ACTION_KEY = "Login";
		public static final String GLOBAL_ADMIN_LOGIN_ACTION_KEY = "LoginAdmin";
		public static final String GLOBAL_HOME_ACTION_KEY = "Home";
		public static final String GLOBAL_CUSTOMIZE_ACTION_KEY = "Customize";
		public static final String GLOBAL_XMLDATA_ACTION_KEY = "XmlData";
		public static final String GLOBAL_MESSAGES_ACTION_KEY = "Messages";

		public static final String LOGIN_ACTION_KEY = "loginproc";
		public static final String LOGOUT_ACTION_KEY = "logoutproc";
		public static final String MAIN_ACTION_KEY = "main";
		public static final String LIST_ACTION_KEY = "list";
		public static final String CUSTOMIZE_ACTION_KEY = "customize";

		public static final String NEW_ACCOUNT_ACTION_KEY = "newaccount";
		public static final String MOD_ACCOUNT_ACTION_KEY = "modaccount";
		public static final String MOD_PASSWORD_ACTION_KEY = "modpassword";
		public static final String DEL_ACCOUNT_ACTION_KEY = "delaccount";
		public static final String SUCCESS_ACTION_KEY = "success";
		public static final String FAIL_ACTION_KEY = "fail";
		public static final String USERPAGE_ACTION_KEY = "userpage";
	}

}
