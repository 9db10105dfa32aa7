/*
 * Exposes one class-wide static DataSource that stays null until a subclass sets it, and serves as
 * its own connection context.
 */
package com.selvavex.commons.services.db;

import javax.sql.DataSource;

public class ConnectionResourceManager implements IConnectionResource {

   static protected DataSource ds = null;
  
   public ConnectionResourceManager() {
      
   }
   
   public IConnectionContext getConnectionContext() {
      return this;
   }
   
   public DataSource getDataSource() {
      return ds;
   }
   
}
