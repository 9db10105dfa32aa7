/*
 * Fills the shared static DataSource by a JNDI lookup under a class-level lock, so constructors
 * running at the same time perform the lookup only once. Any failure is printed and rethrown as a
 * generic Exception.
 */
package com.selvavex.commons.services.db;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

public class DefaultConnectionResourceManager extends ConnectionResourceManager {
   public DefaultConnectionResourceManager() throws Exception {
      synchronized (DefaultConnectionResourceManager.class) {
         Context ctx = null;
         try {
            // Later instances skip the lookup and reuse the DataSource already stored.
            if (ds==null) {
               ctx = new InitialContext();
               if (ctx == null ) throw new Exception("Can't get Context");
               ds = (DataSource)ctx.lookup("java:comp/env/jdbc/default");
            }
         } catch (Exception e){
            e.printStackTrace();
            throw new Exception("Database Connection Fail !");
         } finally {
            if (ctx!=null) ctx.close();
         }
      }
   }
}
