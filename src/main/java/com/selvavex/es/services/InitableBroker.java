package com.selvavex.es.services;

import com.selvavex.es.exceptions.InitializationException;
import com.selvavex.es.exceptions.InstantiationException;

/**
 * Initables are addressed by class name, not by service name. getInitable throws this package's
 * InstantiationException, which is unchecked, so callers are not forced to catch it.
 */
public interface InitableBroker {


	/**
	 * Initializes the initable of the given class name with the given data.
	 *
	 * @param className Class name of the initable to initialize.
	 * @param data Data with which to initialize the initable.
	 * @throws InitializationException When the given initable cannot be
	 *         initialized.
	 */
	void initClass(String className, Object data) throws InitializationException;

	/**
	 * Shuts down the initable of the given class name.
	 *
	 * @param className Class name of the initable to shut down.
	 */
	void shutdownClass(String className);
	


	/**
	 * Gets the initable by class name.
	 *
	 * @param className The class name of the initable to get.
	 * @return The initable with the given class name.
	 * @throws InstantiationException When an initable with this name cannot be
	 *         created by it's declared classname.
	 */
	Initable getInitable(String className) throws InstantiationException;

}
