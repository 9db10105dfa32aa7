/*
 * Builds the shared pool lazily and starts one background thread. Every lifeCycleInterval
 * milliseconds, that thread tries to reconnect each connection in the pool's dead set. Each
 * connection that reconnects goes back to the free set through setAliveConnection. The thread
 * loops until it is interrupted while sleeping.
 */
package com.selvavex.commons.services.ldap;

import java.util.ArrayList;
import java.util.Iterator;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPException;

import org.apache.log4j.Logger;

public class LDAPConnectionPoolFactory implements Runnable {

	protected final static Logger log = Logger.getLogger(LDAPConnectionPoolFactory.class);
	
	static LDAPConnectionPool _pool = null;
	static boolean _initBln = false;

	/**
	 * The class lock lets only the first caller build the pool and start the lifecycle thread, and
	 * _initBln blocks a second start.
	 */
	public static synchronized LDAPConnectionPool getPool() {
		if( _pool == null ) {
			_pool = new LDAPConnectionPoolImpl();
			if ( !_initBln ) {
				startLDAPConnectionLifeCycle();
				_initBln = true;
			}
			
		}

		return _pool;
	}

	public static void startLDAPConnectionLifeCycle() {
			Thread thread = new Thread( new LDAPConnectionPoolFactory() );
			thread.start();
	}
	
	@Override
	public void run() {

		while( true ) {
			try {
				// When the thread is started from getPool, the pool constructor has already run,
				// so this reads the configured interval.
				Thread.sleep( LDAPConnectionPoolImpl.lifeCycleInterval);
			} catch (InterruptedException e) {
				break;
			} 
			
			if(_pool != null) {
				// Iterates a copy, taken under the pool's lock, since setAliveConnection and
				// setDeadConnection change the dead set; the reconnects run outside the lock.
				Iterator iterator;
				synchronized (_pool) {
					iterator = new ArrayList(_pool.getDeadSet()).iterator();
				}
				while( iterator.hasNext()) {
					LDAPConnection lc = (LDAPConnection)iterator.next();
					try {
						// connect, not reconnect: reconnect disconnects first, which throws on a
						// connection the server has dropped.
						lc.connect(lc.getHost(), lc.getPort(), lc.getAuthenticationDN(), lc.getAuthenticationPassword());
						_pool.setAliveConnection(lc);
						log.error(new StringBuilder("LDAP connectionpool lifecycle is reconnected to server [")
							.append(lc).append("]").toString());
					} catch (LDAPException e) {
						// A failed reconnect leaves the connection in the dead set, and it is
						// retried on the next pass.
						log.error("LDAP connectionpool lifecycle is trying connection!!");
					}
				}
			}
			log.debug(new StringBuilder("LDAP dead connections [").append(_pool.getDeadSet().size()).append("]").toString());
		}

		
	}

}
