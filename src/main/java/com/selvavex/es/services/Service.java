/*
 * Contract for a named Initable that accepts a ServiceBroker and exposes its own configuration.
 */
package com.selvavex.es.services;

import org.apache.commons.configuration.Configuration;

public interface Service extends Initable {

	public static final String SERVICE_NAME = "Service";

	/**
	 * Sets this service's broker.
	 */
	public void setServiceBroker(ServiceBroker serviceBroker);

	public void setName(String name);
	public String getName();

	public Configuration getConfiguration();

}
