package com.selvavex.es.services;

import com.selvavex.es.exceptions.InitializationException;

/**
 * Lifecycle contract: a broker is set, one of the init methods runs, getInit() reports whether
 * initialization succeeded, and shutdown() ends it.
 */
public interface Initable {

	/**
	 * Sets this service initable's broker.
	 */
	 void setInitableBroker(InitableBroker broker);

	/**
	 * Initializes this Initable with the given data.
	 *
	 * @param data Data with which to initialize this service.
	 * @throws InitializationException When this service cannot be initialized.
	 */
	void init(Object data) throws InitializationException;

	/**
	 * Initializes this Initable.
	 *
	 * @throws InitializationException When this service cannot be initialized.
	 */
	void init() throws InitializationException;

	/**
	 * Shuts down this Initable.
	 */
	void shutdown();

	/**
	 * Checks if this Initable has been initialized.
	 *
	 * @return <code>true</code> if this Initable has been initialized,
	 *         <code>false</code> if not.
	 */
	public boolean getInit();


}
