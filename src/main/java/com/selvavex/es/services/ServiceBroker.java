package com.selvavex.es.services;

import com.selvavex.es.exceptions.InitializationException;
import com.selvavex.es.exceptions.InstantiationException;

import org.apache.commons.configuration.Configuration;

/**
 * Services here are found by configured name, while the inherited InitableBroker methods take
 * class names. getService and initServices(data, forceAll) declare the unchecked
 * InstantiationException, so it reaches callers who do not catch it. Only the forceAll variant
 * documents failing on a single service.
 */
public interface ServiceBroker extends InitableBroker {

	/**
	 * Takes a service name, not a class name.
	 */
	boolean isRegistered(String name);

	/**
	 * Initializes the given service with the given data.
	 *
	 * @param name Name of the service to initialize.
	 * @param data Data with which to initialize the service.
	 * @throws InitializationException When the given service cannot be
	 *         initialized.
	 */
	void initService(String name, Object data) throws InitializationException;

    /**
     * Initializes all services with the given data.
     */
	void initServices(Object data);

	/**
	 * Shuts down the given service.
	 * @param name The name of the service to shutdown.
	 */
	void shutdownService(String name);

    /**
     * Shuts down all services.
     */
	void shutdownServices();


	/**
	 * Gets the service with the given name.
	 *
	 * @param name The name of the service to get.
	 * @return The service with the given name.
	 * @throws InstantiationException When a service with this name cannot be
	 *         created by it's declared classname.
	 */
	Service getService(String name) throws InstantiationException;

    /**
     * Returns a subset of configuration named after the given service.
     * @param name The name of the service from which to return a subset of
     *             configuration.
     * @return A subset of configuration named after the given service.
     */
    public Configuration getConfiguration(String name);

	/**
	 * Initializes all services.
	 * @param data Data with which to initialize the services.
	 * @param forceAll If forceAll is true all services must be initialized.
	 * @throws InstantiationException When a service cannot be instantiated
	 *         when forceAll is true.
	 * @throws InitializationException When a service cannot be instantiated
	 *         when forceAll is true.
	 */
	public void initServices(Object data, boolean forceAll)
		throws InstantiationException, InitializationException;

}
