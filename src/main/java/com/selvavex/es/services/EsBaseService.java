/*
 * Service base in which init(Object) forwards only ServletConfig data to an empty
 * init(ServletConfig), while init() marks the service initialized.
 */
package com.selvavex.es.services;

import com.selvavex.es.exceptions.InitializationException;

import javax.servlet.ServletConfig;

public abstract class EsBaseService extends BaseService {

	public void init(Object obj) throws InitializationException {
		// Null or any other type of data is silently ignored.
		if (obj instanceof ServletConfig)
			init((ServletConfig) obj);
	}

	public void init(ServletConfig config) throws InitializationException {

	}

	public void init() throws InitializationException {
		setInit(true);
	}

	public void shutdown() {
		setInit(false);
	}

}
