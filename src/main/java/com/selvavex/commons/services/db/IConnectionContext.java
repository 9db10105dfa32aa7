/*
 * Declares one method that supplies a JDBC DataSource.
 */
package com.selvavex.commons.services.db;

import javax.sql.DataSource;

public interface IConnectionContext {
   public DataSource getDataSource();
}
