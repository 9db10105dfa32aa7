package com.selvavex.es.services;

import com.selvavex.es.exceptions.InitializationException;

import org.apache.commons.configuration.Configuration;

/**
 * Adds configuration and application-root setters. Its no-argument init() starts all services,
 * unlike Initable.init(), which starts one initable.
 */
public interface ServiceManager extends ServiceBroker {

    /**
    * Initializes all services.
    * @throws InitializationException When a service cannot be
    *         initialized.
    */
	void init() throws InitializationException;

	/**
	 * Returns the configuration.
	 *
	 * @return The configuration.
	 */
	public Configuration getConfiguration();

	/**
	 * Sets the configuration.
	 *
	 * @param configuration Configuration to set.
	 */
	public void setConfiguration(Configuration configuration);

	/**
	 * Sets the path to the application root folder.
	 *
	 * @param applicationRoot Path to set for the application root folder.
	 */
	public void setApplicationRoot(String applicationRoot);

}
