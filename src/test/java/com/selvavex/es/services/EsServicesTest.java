/*
 * Loads ServiceConstants from the shipped es-config.properties, with the webapp root as base
 * directory and no servlet context. It then checks the EsServices broker: registration of both
 * services, the same instance on repeated lookups by name or class name, and
 * InstantiationException for unknown names. It also checks that the thread pool honours priorities
 * and still runs work after shutdown, and tests the MIME type and charset lookups.
 */
package com.selvavex.es.services;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.es.ServiceConstants;
import com.selvavex.es.exceptions.InstantiationException;
import com.selvavex.es.services.mimetype.EsMimeTypes;
import com.selvavex.es.services.mimetype.MimeTypeService;
import com.selvavex.es.services.mimetype.util.MimeType;
import com.selvavex.es.services.threadpool.EsThreadPoolService;
import com.selvavex.es.services.threadpool.ThreadPool;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class EsServicesTest {

	@BeforeAll
	static void initConstants() throws Exception {
		// Runs once before any test; the broker lookups below depend on this configuration being
		// loaded.
		ServiceConstants.init(new PropertiesConfiguration(new File("src/main/webapp/WEB-INF/config/es-config.properties")),
				new File("src/main/webapp").getAbsolutePath(), null);
	}

	@Test
	void shippedConfigurationRegistersBothServices() {
		ServiceBroker broker = EsServices.getInstance();
		assertTrue(broker.isRegistered("ThreadPool"));
		Service pool = broker.getService("ThreadPool");
		assertTrue(pool instanceof EsThreadPoolService);
		assertTrue(pool.getInit());
		assertSame(pool, broker.getService("ThreadPool"));
		assertTrue(broker.getService(MimeTypeService.SERVICE_NAME) instanceof MimeTypeService);
		// Looking up by implementation class name returns the same instance as looking up by
		// service name, so each service exists once.
		assertSame(pool, broker.getInitable(EsThreadPoolService.class.getName()));
	}

	@Test
	void unknownServiceOrClassThrows() {
		assertFalse(EsServices.getInstance().isRegistered("NoSuchService"));
		assertThrows(InstantiationException.class, () -> EsServices.getInstance().getService("NoSuchService"));
		assertThrows(InstantiationException.class, () -> EsServices.getInstance().getInitable("no.such.Class"));
	}

	@Test
	void threadPoolRunsEveryRunnableAtItsPriority() throws Exception {
		// Even indexes ask for MIN_PRIORITY and odd ones for MAX_PRIORITY, giving 25 tasks each;
		// the set must hold exactly those two priorities.
		int count = 50;
		CountDownLatch done = new CountDownLatch(count);
		Set<Integer> priorities = Collections.synchronizedSet(new HashSet<Integer>());
		for (int i = 0; i < count; i++) {
			ThreadPool.process(() -> {
				priorities.add(Thread.currentThread().getPriority());
				done.countDown();
			}, i % 2 == 0 ? Thread.MIN_PRIORITY : Thread.MAX_PRIORITY);
		}
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertEquals(new HashSet<Integer>(java.util.Arrays.asList(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY)), priorities);

		CountDownLatch after = new CountDownLatch(1);
		// ThreadPool.process must still run work after the service has been shut down through the
		// broker.
		EsServices.getInstance().shutdownService("ThreadPool");
		ThreadPool.process(after::countDown);
		assertTrue(after.await(10, TimeUnit.SECONDS));
	}

	@Test
	void mimeTypesAnswerTypesExtensionsAndCharsets() {
		// The extension is matched regardless of case, so "HTM" maps to text/html.
		assertEquals("text/html", EsMimeTypes.getContentType("index.HTM"));
		assertEquals("image/jpeg", EsMimeTypes.getContentType(new File("/tmp/photo.jpeg")));
		// An unknown extension falls back to application/octet-stream; the two-argument form
		// returns the given default when the name has no extension.
		assertEquals("application/octet-stream", EsMimeTypes.getContentType("archive.unknown"));
		assertEquals("text/plain", EsMimeTypes.getContentType("README", "text/plain"));
		assertEquals("image/png", EsMimeTypes.getMimeContentType("a.png").toString());
		// The lookup ignores letter case and parameters, so "image/JPEG; q=1" still yields jpg.
		assertEquals("jpg", EsMimeTypes.getDefaultExtension(new MimeType("image/JPEG; q=1")));

		assertEquals("EUC-KR", EsMimeTypes.getCharSet(Locale.KOREA));
		assertEquals("Big5", EsMimeTypes.getCharSet(Locale.TAIWAN));
		assertEquals("GB2312", EsMimeTypes.getCharSet(Locale.CHINA));
		// The second argument is only a fallback, unused here because zh_TW is known; an unknown
		// key yields UTF-8 or the given fallback.
		assertEquals("Big5", EsMimeTypes.getCharSet(new Locale("zh", "TW"), "x"));
		assertEquals("UTF-8", EsMimeTypes.getCharSet("xx"));
		assertEquals("none", EsMimeTypes.getCharSet("xx", "none"));
	}
}
