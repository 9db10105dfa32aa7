/*
 * Default Initable whose init methods do nothing. It only stores the broker and an initialized
 * flag, which subclasses set through setInit and shutdown clears.
 */
package com.selvavex.es.services;

import com.selvavex.es.exceptions.InitializationException;

public class BaseInitable implements Initable {

	protected InitableBroker initableBroker;
	/**
	 * Stays false unless a subclass calls setInit(true).
	 */
	protected boolean isInitialized = false;


	public void setInitableBroker(InitableBroker initableBroker) {
		this.initableBroker = initableBroker;
	}

	public InitableBroker getInitableBroker() {
		return initableBroker;
	}

	public void init(Object data) throws InitializationException {

	}

	public void init() throws InitializationException {

	}

	public void shutdown() {
		setInit(false);
	}

	public boolean getInit() {
		return isInitialized;
	}

	protected void setInit(boolean init) {
		this.isInitialized = init;
	}

}
