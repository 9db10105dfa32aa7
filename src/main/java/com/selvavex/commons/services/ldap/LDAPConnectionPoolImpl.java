/*
 * Holds a fixed set of LDAP connections, opened when the first instance is built, and moves each
 * one between a free, busy and dead set under the instance lock. getConnection waits for a free
 * connection, reconnecting stale ones or marking them dead. returnConnection puts a connection
 * back and wakes one waiter. Callers and the factory's lifecycle thread drive setDeadConnection
 * and setAliveConnection.
 */
package com.selvavex.commons.services.ldap;

import com.selvavex.es.services.common.StringUtils;
import com.selvavex.es.services.crypt.seed.Seed;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.ResourceBundle;

import netscape.ldap.LDAPConnection;

import org.apache.log4j.Logger;

public class LDAPConnectionPoolImpl implements LDAPConnectionPool {

	protected final static Logger logCtx = Logger.getLogger(LDAPConnectionPoolImpl.class);

	// Pool data abstractions
	HashSet _free_set = null;
	/**
	 * Each connection sits in at most one of the free, busy and dead sets, since every method that
	 * adds to one set removes it from the others.
	 */
	HashSet _busy_set = null;
	HashSet _dead_set = null;
	HashMap _metadata = null;

	// Pool configuration
	private static String  ldap_svr = null;

	private static int     ldap_port = LDAPConnection.DEFAULT_PORT;

	private static String  adminid = null;

	private static String  adminpw = null;

	public static String  USER_BASEDN = null;

	private static int     maxqrycnt = 2000;

	private static int serverCount = 2;
	
	/**
	 * Connections that joined the pool, not counting ones that failed to connect; getConnection
	 * compares it with the dead set size.
	 */
	private static int poolSize = 0;
	
	/**
	 * Milliseconds between reconnect passes of the lifecycle thread; it stays at 30000 if the
	 * config value is missing or unparsable.
	 */
	public static int lifeCycleInterval = 30*1000; // 30sec
	
	protected LDAPConnectionPoolImpl() {
		
		synchronized (LDAPConnectionPoolImpl.class) {
			try {
				// Only the first instance in the class loader runs this block, so only that
				// instance gets the sets and connections; the factory builds exactly one instance.
				if (adminid == null) {
	
					logCtx.info("Config LDAPConnectionPoolImpl Start");
					logCtx.info("Password must be encrypted by Seed");
					
					ResourceBundle bundle = ResourceBundle
							.getBundle("SelvavexConfig");
					adminid = bundle.getString("sys.system.ldap.adminid");
					
					String seedPassword = bundle.getString("sys.system.ldap.adminpw");
					Seed seed = new Seed();
					// The bundle stores the admin password encrypted, and the decrypted value is
					// used for every bind.
					adminpw = seed.decrypt(seedPassword);
					
					serverCount = Integer.parseInt(StringUtils
							.nullToString(bundle
									.getString("sys.system.ldap.ldap_svr.serverCount"), "1"));
					
					//setting maxqrycnt
					maxqrycnt = Integer.parseInt(StringUtils
							.nullToString(bundle
									.getString("sys.system.ldap.maxqrycnt"), "2000"));
					
					USER_BASEDN = bundle.getString("sys.system.ldap.user.basedn");

					try {
						lifeCycleInterval = Integer.parseInt(StringUtils
								.nullToString(bundle
										.getString("sys.system.ldap.lifecycle.interval"), "30000"));
					}catch(Exception e) {
						logCtx.error(e.getMessage());
					}					
					
					_busy_set = new HashSet();
					_free_set = new HashSet();

					_dead_set = new HashSet();
					_metadata = new HashMap();
					
					// For server i, the keys suffixed with i give the host, port and pool size;
					// for example, serverCount 2 with poolSize0=5 and poolSize1=3 attempts 8
					// connections.
					for(int i=0; i<serverCount; i++) {
						
						int tpoolSize = Integer.parseInt(StringUtils
								.nullToString(bundle
										.getString("sys.system.ldap.poolSize"+i), "5"));
					
						for( int j = 0 ; j < tpoolSize ; j++ ) {
							try {
								// These are re-read for each connection, so the static fields and
								// their getters end up holding the last server tried.
								ldap_svr = bundle.getString("sys.system.ldap.ldap_svr"+i);
								ldap_port = Integer .parseInt(bundle.getString("sys.system.ldap.ldap_port"+i));
								
								LDAPConnection lc = new LDAPConnection();
								lc.connect(ldap_svr, ldap_port, adminid, adminpw);
								// The size limit is maxqrycnt, 2000 by default.
								lc.setOption(LDAPConnection.SIZELIMIT, new Integer(maxqrycnt));

								
								_free_set.add(lc);
								poolSize++;
								
								LDAPConnectionMetadata m = new LDAPConnectionMetadata();
			    				_metadata.put( lc, m );
			    				
			    				logCtx.info( new StringBuilder("Created LDAP Connection : ")
			    						.append(lc.hashCode()).toString());
			        				
							} catch (Exception e) {
								// A connection that fails to open is logged and skipped, and the
								// loop continues with the next one.
								logCtx.error(this.toString(), e);
								logCtx.error(new StringBuilder ("Unexpected exception creating LDAP Connection: ")
							      			.append(e.getMessage()).toString());
							}			
						}			
					}
					
					logCtx.info("Config LDAPConnectionPoolImpl End");
					
					
					
				}
			} catch (Exception e) {
				// A missing required key, which makes getString throw, or an unparsable number
				// stops loading here; the error is only logged and the constructor returns
				// normally.
				logCtx.error(this.toString(), e);
			}
		} // end synchronized
	}

	/**
	 * Returns a connection that is now busy and stamped with this thread, or null if all
	 * connections are dead, the wait is interrupted, or every free connection fails to reconnect.
	 */
	public LDAPConnection getConnection() {
		
		LDAPConnection lc = null;
		
		synchronized(this) {
			try {
				logCtx.info( new StringBuilder("Thread(")
						.append(Thread.currentThread().getName()).append(") has a free context : ")
						.append(_free_set.size()).toString());

				Date start_wait = new Date();
				
				/* if all connections are set dead, just set error */
				if( _dead_set.size() == poolSize) {
					logCtx.error("Ldap Connection is not available. All dead!! 1)Do not use L4 for connetion.");
					throw new Exception("LDAP Connection is not available. all dead");
				}
				
				while ( (_free_set.size() <= 0)) {
			        // wait releases the pool lock so returnConnection and setAliveConnection can
			        // add a free connection and notify.
			        wait();
					// Woken by setDeadConnection when the last live connection died.
					if( _dead_set.size() == poolSize)
						throw new Exception("LDAP Connection is not available. all dead");
				}
				Date end_wait = new Date();

		    	logCtx.info( new StringBuilder("Thread(")
		    			.append(Thread.currentThread().getName())
		    			.append(") waited for LDAP Connection : ")
		    			.append((end_wait.getTime() - start_wait.getTime())).toString());

		    	Iterator i = _free_set.iterator();
		    	while (i.hasNext()) {

		    		lc = (LDAPConnection) i.next();

		    		// The remove is followed straight away by break, so the iterator is never
		    		// advanced after the set changes.
		    		if (lc.isConnected()) {
		    			_free_set.remove(lc);
						_busy_set.add(lc);
						setBusy(lc);
		    			break;
		    		}
		    		
		    		// reconnect if lc is not connected
	    			try {
	    				// A disconnected free connection is reopened with its own stored host,
	    				// port and bind credentials before it is handed out.
	    				lc.connect(lc.getHost(), lc.getPort(), lc.getAuthenticationDN(), lc.getAuthenticationPassword());
						
						_free_set.remove(lc);
						_busy_set.add(lc);
	            		setBusy(lc);
	            		break;
	    			} catch (Exception e) {
	    				// setDeadConnection removes lc from the free set, so a fresh iterator is
	    				// needed; the loop ends with lc null once the free set is empty.
	    				setDeadConnection(lc);
	    				lc = null;
	    				i = _free_set.iterator();
	    				continue;
	    			}
		    	}
			} catch( InterruptedException ie ) {
				// Restores the interrupt flag for the caller; lc is still null because the
				// interrupt can only come from wait.
				Thread.currentThread().interrupt();
				logCtx.error(this.toString(), ie);
				logCtx.error( new StringBuilder("Unexpected InterruptedException thrown in getConnection(): ")
					.append(ie.getMessage()).toString());
			} catch( Exception e ) {
				logCtx.error(this.toString(), e);
				logCtx.error( new StringBuilder("Unexpected exception creating LDAP Connection: ")
			      			.append(e.getMessage()).toString());
			}
		}

		return lc;
	}

	/**
	 * notify wakes one waiting thread even when setFree ignored the connection.
	 */
	public void returnConnection(LDAPConnection lc) {
		synchronized(this) {
			setFree(lc);
			notify();
		}
	}

	/**
	 * Takes the pool lock, which getConnection already holds when it calls this.
	 */
	public synchronized void setDeadConnection(LDAPConnection lc) {

		// Accepts a connection that is busy or free, so it can be marked dead while checked out or
		// while idle.
		if( _busy_set.contains(lc))
			_busy_set.remove(lc);

		if (_free_set.contains(lc))
			_free_set.remove(lc);

    	// lc must come from this pool, because metadata exists only for connections created by the
    	// constructor.
    	LDAPConnectionMetadata m = (LDAPConnectionMetadata) _metadata.get(lc);
    	if (m._current_thread != null) {
        	m._start = 0;
        	m._current_thread = null;
    	}
		_dead_set.add(lc);
		logCtx.info( new StringBuilder("ERROR : LDAP Connection(")
			.append(lc.hashCode()).append(") set dead!!").toString());
		// Waiters are woken only when the last live connection dies, so they can throw; a
		// connection that is already dead adds nothing to the set size.
		if( _dead_set.size() == poolSize)
			notifyAll();
	}

	public void setAliveConnection(LDAPConnection lc) {

		synchronized(this) {
			// A busy connection is also accepted and goes straight to free without the checks in
			// setFree.
			if( _busy_set.contains(lc))
				_busy_set.remove(lc);

			if (_dead_set.contains(lc))
				_dead_set.remove(lc);


	    	LDAPConnectionMetadata m = (LDAPConnectionMetadata) _metadata.get(lc);
	    	// reset thread and start-time
	    	if (m._current_thread != null) {
	        	m._start = 0;
	        	m._current_thread = null;
	    	}
			_free_set.add(lc);
			logCtx.info( new StringBuilder("INFO: LDAP Connection(")
				.append(lc.hashCode()).append(" set alive!!").toString());
			notify();
		}
	}

	/**
	 * getConnection calls this under the pool lock after moving lc to busy; _usage_count is never
	 * reset, so it counts every checkout.
	 */
	void setBusy(LDAPConnection lc) {
		LDAPConnectionMetadata m = (LDAPConnectionMetadata) _metadata.get(lc);
		Date date = new Date();
		m._start = date.getTime();
		m._current_thread = Thread.currentThread();
		m._usage_count++;
		logCtx.info( new StringBuilder("Thread(")
			.append(m._current_thread.getName()).append(") acquiring LDAP Connection : ")
			.append(lc.hashCode()).toString());
	}

	/**
	 * Runs under the lock taken by returnConnection; a connection that is not busy, such as one
	 * already dead or returned twice, is ignored.
	 */
	void setFree(LDAPConnection lc) {
		if( !_busy_set.contains(lc)) {
			logCtx.warn("WARNING: Attempted to return LDAP Connection "
					+ "which isn't in the busy set - ignoring.");
			return;
		}

		Date date = new Date();
		LDAPConnectionMetadata m = (LDAPConnectionMetadata) _metadata.get(lc);
		// Hold time in millis: checked out at 1000 and returned at 1250 gives 250.
		long time_used = date.getTime() - m._start;

		logCtx.info( new StringBuilder("Returning Thread: ").append(m._current_thread.getName())
				.append(" Originating thread: ").append(m._current_thread.getName())
				.append(" returning LDAP Connection: ").append(lc.hashCode())
				.append(" Total msec: ").append(time_used).toString());

		m._start = 0;
		m._current_thread = null;

		_busy_set.remove(lc);
		_free_set.add(lc);
	}

	/**
	 * @return int
	 */
	public static int getLdap_port() {
		return ldap_port;
	}

	/**
	 * @return String
	 */
	public static String getLdap_svr() {
		return ldap_svr;
	}

	/**
	 * @return int
	 */
	public static int getMaxqrycnt() {
		return maxqrycnt;
	}

	/**
	 * These return the live sets rather than copies; the lifecycle thread copies the dead set
	 * under the pool lock before iterating it.
	 */
	public HashSet getFreeSet() {
		return _free_set;
	}

	public HashSet getBusySet() {
		return _busy_set;
	}

	public HashSet getDeadSet() {
		return _dead_set;
	}

	public HashMap getMetadata() {
		return _metadata;
	}

}
