/*
 * Checks that the default connection manager cannot be built while nothing is bound in JNDI. Once
 * a data source is bound under java:comp/env/jdbc/default, it must hand back that very object,
 * both directly and through ConnectionResourceManager's connection context.
 */
package com.selvavex.commons.services.db;

import static org.junit.jupiter.api.Assertions.*;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;
import org.springframework.mock.jndi.SimpleNamingContextBuilder;

class DefaultConnectionResourceManagerTest {

	@Test
	void looksUpTheDefaultDataSourceInJndi() throws Exception {
		// This must run before the builder is activated, because the activation makes the lookup
		// succeed for every later call.
		assertThrows(Exception.class, DefaultConnectionResourceManager::new);

		JdbcDataSource dataSource = new JdbcDataSource();
		dataSource.setURL("jdbc:h2:mem:jndi");
		SimpleNamingContextBuilder.emptyActivatedContextBuilder().bind("java:comp/env/jdbc/default", dataSource);

		assertSame(dataSource, new DefaultConnectionResourceManager().getDataSource());
		assertSame(dataSource, new ConnectionResourceManager().getConnectionContext().getDataSource());
	}
}
