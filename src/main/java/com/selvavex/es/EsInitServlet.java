package com.selvavex.es;

import com.selvavex.commons.IGlobalsConstants;
import com.selvavex.es.services.EsServices;

import java.io.File;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.log4j.PropertyConfigurator;

/**
 * Started with the web application: configures log4j, sets the service constants from
 * es-config.properties and starts the services; shuts them down when the application stops.
 */
public class EsInitServlet extends HttpServlet {

	public void init() throws ServletException {
		// getRealPath gives null when the application is not on the file system; new File(null,
		// child) then resolves against the working directory.
		String webRoot = getServletContext().getRealPath("/");
		try {
			// log4j is configured first so that everything after it logs through that
			// configuration.
			PropertyConfigurator.configure(new File(webRoot, IGlobalsConstants.SYSTEM.LOGGER_PROP).getPath());
			PropertiesConfiguration config = new PropertiesConfiguration(new File(webRoot, IGlobalsConstants.SYSTEM.SERVICE_PROP));
			ServiceConstants.init(config, webRoot, getServletContext());
		} catch (Exception e) {
			// Any failure here ends init before a single service starts.
			throw new ServletException("Service constants cannot be set", e);
		}
		EsServices.getInstance().initServices(getServletConfig());
	}

	public void destroy() {
		EsServices.getInstance().shutdownServices();
	}
}
