package com.selvavex.es.services;

import org.apache.commons.configuration.Configuration;

/**
 * A service that knows the broker it was registered with and the name it was registered under.
 */
public abstract class BaseService extends BaseInitable implements Service {

	protected ServiceBroker serviceBroker;
	protected String name;

	public void setServiceBroker(ServiceBroker serviceBroker) {
		this.serviceBroker = serviceBroker;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * The broker's configuration subset for this service's name.
	 */
	public Configuration getConfiguration() {
		// Needs the broker and name set first; BaseServiceBroker sets both when it creates the
		// service.
		return serviceBroker.getConfiguration(name);
	}

}
