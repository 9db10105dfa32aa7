/*
 * Static, writable slots for a data source and a logged flag.
 */
package com.selvavex.es.services.common.db;

import javax.sql.DataSource;

public class DBLogConstants {
	   public static DataSource DATASOURCE = null;
	   public static boolean isLogged = false;
}
