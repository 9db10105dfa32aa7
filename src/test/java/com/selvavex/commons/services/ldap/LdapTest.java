/*
 * Starts an in-memory LDAP directory with one root entry, using the host, port and admin
 * credentials read from the SpitConfig bundle, then drives DefaultLdapContextManager and the
 * pooled connections against it. Tests stop and restart the listener to show failure and recovery.
 * All tests share the one static server and the pool returned by the factory, so each test
 * restarts listening in a finally block. waitFor polls because the pool drops and refills
 * connections without any call from the test.
 */
package com.selvavex.commons.services.ldap;

import static org.junit.jupiter.api.Assertions.*;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import netscape.ldap.LDAPConnection;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs both LDAP clients against an in-memory directory server on the host, port and admin
 * credentials of SpitConfig.properties (which SelvavexConfig.properties names too).
 */
class LdapTest {

	/**
	 * Shared by every test; a test that stops it must start it again before returning.
	 */
	static InMemoryDirectoryServer server;

	@BeforeAll
	static void startServer() throws Exception {
		ResourceBundle config = ResourceBundle.getBundle("SpitConfig");
		// The base DN must match the root entry added below, or the add is rejected.
		InMemoryDirectoryServerConfig serverConfig = new InMemoryDirectoryServerConfig("dc=selvavex,dc=com");
		// Lets the configured admin DN bind with its password; the context-manager test expects
		// that DN to be cn=admin,dc=selvavex,dc=com.
		serverConfig.addAdditionalBindCredentials(config.getString("sys.system.ldap.adminid"),
				config.getString("sys.system.ldap.adminpw"));
		// Listens on the configured host and port, so the clients that read the same properties
		// connect here; the null factory means plain, unencrypted LDAP.
		serverConfig.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap",
				InetAddress.getByName(config.getString("sys.system.ldap.ldap_svr")),
				Integer.parseInt(config.getString("sys.system.ldap.ldap_port")), null));
		server = new InMemoryDirectoryServer(serverConfig);
		// The root entry that the read calls in two tests expect to find.
		server.add("dn: dc=selvavex,dc=com", "objectClass: domain", "dc: selvavex");
		server.startListening();
	}

	@AfterAll
	static void stopServer() {
		// true also closes connections that are still open, so the pool sees them drop.
		server.shutDown(true);
	}

	/**
	 * Polls every 100 ms for up to 20 seconds, then asserts once more, so a timeout fails the test
	 * instead of passing silently.
	 */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}

	@Test
	void contextManagerBindsAndFailsWithTheServerDown() throws Exception {
		LDAPConnection lc = new DefaultLdapContextManager().getConnection();
		assertTrue(lc.isConnected());
		assertEquals("cn=admin,dc=selvavex,dc=com", lc.getAuthenticationDN());
		assertNotNull(lc.read("dc=selvavex,dc=com"));
		lc.disconnect();

		// false stops accepting new connections, which is enough to make the constructor fail to
		// bind.
		server.shutDown(false);
		try {
			assertThrows(Exception.class, DefaultLdapContextManager::new);
		} finally {
			// Restarted in finally so the later tests still find a server.
			server.startListening();
		}
	}

	@Test
	void poolLendsReturnsAndRevivesConnections() throws Exception {
		LDAPConnectionPool pool = LDAPConnectionPoolFactory.getPool();
		assertSame(pool, LDAPConnectionPoolFactory.getPool());
		// The pool holds three connections; every count below assumes this size.
		assertEquals(3, pool.getFreeSet().size());

		LDAPConnection lc = pool.getConnection();
		assertTrue(pool.getBusySet().contains(lc));
		assertEquals(2, pool.getFreeSet().size());
		assertTrue(lc.isConnected());
		pool.returnConnection(lc);
		assertEquals(3, pool.getFreeSet().size());
		assertTrue(pool.getBusySet().isEmpty());

		// Lends two, leaving one free, then marks every free one dead; the loop walks a copy so
		// marking cannot disturb the iteration.
		LDAPConnection[] lent = {pool.getConnection(), pool.getConnection()};
		synchronized (pool) {
			for (Object o : new ArrayList(pool.getFreeSet())) pool.setDeadConnection((LDAPConnection) o);
		}
		// a thread waiting for a connection gets null once the lent ones die too
		FutureTask<LDAPConnection> waiter = new FutureTask<>(pool::getConnection);
		Thread thread = new Thread(waiter);
		thread.start();
		// The thread must already be blocked inside getConnection before the lent connections die,
		// so the null it gets comes from being woken up, not from the first check.
		waitFor(() -> thread.getState() == Thread.State.WAITING);
		synchronized (pool) {
			for (LDAPConnection o : lent) pool.setDeadConnection(o);
		}
		// The bounded get fails the test if the waiter stays blocked for more than two seconds.
		assertNull(waiter.get(2, TimeUnit.SECONDS));
		// With all three dead, a direct call returns null immediately.
		assertNull(pool.getConnection());
		// The pool then revives all three by itself and empties its dead set.
		waitFor(() -> pool.getFreeSet().size() == 3);
		assertTrue(pool.getDeadSet().isEmpty());
		LDAPConnection revived = pool.getConnection();
		assertTrue(revived.isConnected());
		pool.returnConnection(revived);
	}

	/**
	 * Closes every open connection and waits until no free connection still reports being
	 * connected.
	 */
	static void dropConnections(LDAPConnectionPool pool) throws InterruptedException {
		server.shutDown(true);
		waitFor(() -> pool.getFreeSet().stream().noneMatch(o -> ((LDAPConnection) o).isConnected()));
	}

	@Test
	void poolComesBackAfterTheServerRestarts() throws Exception {
		LDAPConnectionPool pool = LDAPConnectionPoolFactory.getPool();
		// Waits for a full pool, since an earlier test may have left it still reviving.
		waitFor(() -> pool.getFreeSet().size() == 3);
		try {
			dropConnections(pool);
			server.startListening();
			// After a restart, the pool hands out a connected connection even though all of its
			// old connections were dropped.
			LDAPConnection lc = pool.getConnection();
			assertTrue(lc.isConnected());
			pool.returnConnection(lc);

			dropConnections(pool);
			// With the server down, no connection can be lent and all three end up in the dead
			// set.
			assertNull(pool.getConnection());
			assertEquals(3, pool.getDeadSet().size());
		} finally {
			server.startListening();
		}
		// After the final restart, all three return to the free set and can read the root entry.
		waitFor(() -> pool.getFreeSet().size() == 3);
		LDAPConnection revived = pool.getConnection();
		assertNotNull(revived.read("dc=selvavex,dc=com"));
		pool.returnConnection(revived);
	}
}
