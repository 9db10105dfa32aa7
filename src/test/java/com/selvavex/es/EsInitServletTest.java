/*
 * Runs servlet init against a mock context rooted at src/main/webapp. Checks that it publishes the
 * context and base directory in ServiceConstants and starts the thread pool and MIME type services
 * in EsServices, that both do real work, and that destroy leaves the pool service no longer
 * initialized.
 */
package com.selvavex.es;

import static org.junit.jupiter.api.Assertions.*;

import com.selvavex.es.services.EsServices;
import com.selvavex.es.services.Service;
import com.selvavex.es.services.mimetype.EsMimeTypes;
import com.selvavex.es.services.threadpool.ThreadPool;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

class EsInitServletTest {

	@Test
	void startupLeavesTheServicesWorking() throws Exception {
		MockServletContext context = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
		EsInitServlet servlet = new EsInitServlet();
		servlet.init(new MockServletConfig(context, "esInit"));
		// Captured before destroy so that its init flag can be checked after the servlet has shut
		// the services down.
		Service pool = EsServices.getInstance().getService("ThreadPool");
		try {
			assertSame(context, ServiceConstants.SERVLETCONTEXT);
			assertEquals(new File("src/main/webapp").getAbsoluteFile(), new File(ServiceConstants.SYSTEM_BASE_DIR).getAbsoluteFile());
			assertTrue(EsServices.getInstance().isRegistered("ThreadPool"));
			assertTrue(EsServices.getInstance().getService("ThreadPool").getInit());
			assertTrue(EsServices.getInstance().getService("MimeTypeService").getInit());

			CountDownLatch ran = new CountDownLatch(1);
			// The latch shows that the runnable really ran on the pool, not just that the service
			// was registered.
			ThreadPool.process(ran::countDown);
			assertTrue(ran.await(10, TimeUnit.SECONDS));
			assertEquals("application/pdf", EsMimeTypes.getContentType("report.pdf"));
		} finally {
			servlet.destroy();
		}
		assertFalse(pool.getInit());
	}
}
