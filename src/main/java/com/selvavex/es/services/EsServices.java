/*
 * Singleton service broker that takes its name-to-class mapping and per-service configuration from
 * ServiceConstants, and logs notices and errors through SLF4J.
 */
package com.selvavex.es.services;

import com.selvavex.es.ServiceConstants;

import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EsServices extends BaseServiceBroker {

	public static final String SERVICE_PREFIX = "es.services.";
	public static final String CLASSNAME_SUFFIX = ".classname";
	
	protected static ServiceBroker instance = new EsServices();
	protected static final Logger logCtx = LoggerFactory.getLogger(EsServices.class);	

	
	
	protected EsServices() {
	}

	public static ServiceBroker getInstance() {return instance;}

	public void initMapping(Map mapping) {this.mapping = mapping;}

	protected void initMapping() {
		// An explicit mapping from initMapping(Map) wins. Otherwise the map built by
		// ServiceConstants.init is used, and that map is still null if init has not run.
		if (mapping == null) mapping = ServiceConstants.SERVICESMAP;
	}

	public Configuration getConfiguration(String name) {
		return ServiceConstants.CONFIG.subset(SERVICE_PREFIX + name);
	}

	public void notice(String message) {logCtx.info(message);}

	public void error(Throwable e) {logCtx.error("", e);}
}
