/*
 * Services are created by reflection from the class name that mapping gives for a service name,
 * cached in services, and initialized only on demand. getService runs init(). initService first
 * offers init(data) and falls back to init() when the service is still not initialized.
 * initServices walks every mapped name, but shutdownServices reaches only instances already
 * created. The class-name methods find the service name by searching mapping's values.
 */
package com.selvavex.es.services;

import com.selvavex.es.exceptions.InitializationException;
import com.selvavex.es.exceptions.InstantiationException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one instance per service name, made from the class name that mapping gives for it on
 * first use. mapping is taken through initMapping() whenever it is needed, so a subclass may fill
 * it late.
 */
public abstract class BaseServiceBroker implements ServiceBroker {

	/**
	 * Service name to class name.
	 */
	protected Map mapping = null;

	/**
	 * Service name to its instance.
	 */
	protected Map services = new HashMap();

	/**
	 * Runs before every read of mapping, so it must be safe to repeat; leaving mapping null means
	 * nothing is registered.
	 */
	protected abstract void initMapping();

	public abstract void notice(String message);

	public abstract void error(Throwable t);

	public boolean isRegistered(String name) {
		initMapping();
		return mapping != null && mapping.containsKey(name);
	}

	public synchronized Service getService(String name) throws InstantiationException {
		Service service = getServiceInstance(name);
		if (!service.getInit()) {
			try {
				service.init();
			} catch (InitializationException e) {
				throw new InstantiationException("Service " + name + " cannot be initialized", e);
			}
		}
		return service;
	}

	public synchronized void initService(String name, Object data) throws InitializationException {
		Service service = getServiceInstance(name);
		if (!service.getInit()) {
			service.init(data);
			// Fallback when init(data) did not mark the service initialized.
			if (!service.getInit()) service.init();
		}
	}

	/**
	 * Never throws: any failure is handed to error().
	 */
	public void initServices(Object data) {
		try {
			initServices(data, false);
		} catch (Exception e) {
			error(e);
		}
	}

	public void initServices(Object data, boolean forceAll) throws InstantiationException, InitializationException {
		initMapping();
		if (mapping == null) return;
		// Iterates a copy of the keys, so initialization that changes mapping does not break the
		// loop.
		for (Iterator it = new ArrayList(mapping.keySet()).iterator(); it.hasNext(); ) {
			String name = (String) it.next();
			try {
				initService(name, data);
				notice("Service " + name + " initialized");
			} catch (Exception e) {
				// With forceAll the first failure stops the loop; without it, each failure is
				// reported and the remaining names are still tried.
				if (forceAll) throw e;
				error(e);
			}
		}
	}

	public synchronized void shutdownService(String name) {
		Service service = (Service) services.get(name);
		// Names that were never created, or never initialized, are skipped without notice.
		if (service != null && service.getInit()) {
			service.shutdown();
			notice("Service " + name + " shut down");
		}
	}

	public synchronized void shutdownServices() {
		for (Iterator it = new ArrayList(services.keySet()).iterator(); it.hasNext(); ) {
			shutdownService((String) it.next());
		}
	}

	public void initClass(String className, Object data) throws InitializationException {
		initService(getServiceName(className), data);
	}

	public void shutdownClass(String className) {
		shutdownService(getServiceName(className));
	}

	public Initable getInitable(String className) throws InstantiationException {
		return getService(getServiceName(className));
	}

	/**
	 * The name that mapping registers the class under.
	 */
	protected String getServiceName(String className) throws InstantiationException {
		initMapping();
		if (mapping != null) {
			for (Iterator it = mapping.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry entry = (Map.Entry) it.next();
				// When two names map to the same class, the map's iteration order decides which
				// name is returned.
				if (className.equals(entry.getValue())) return (String) entry.getKey();
			}
		}
		throw new InstantiationException("No service is registered for class " + className);
	}

	/**
	 * The service's instance, created and handed its broker and name on first use, not
	 * initialized.
	 */
	protected synchronized Service getServiceInstance(String name) throws InstantiationException {
		Service service = (Service) services.get(name);
		if (service != null) return service;

		initMapping();
		String className = mapping == null ? null : (String) mapping.get(name);
		if (className == null) {
			throw new InstantiationException("Service " + name + " is not registered");
		}
		try {
			// Needs a no-argument constructor that can be called. Any failure, including a class
			// that is not a Service, is wrapped in InstantiationException.
			service = (Service) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new InstantiationException("Service " + name + " cannot be created from " + className, e);
		}
		service.setInitableBroker(this);
		service.setServiceBroker(this);
		service.setName(name);
		// Cached before initialization, so after a failed init the same instance stays here and
		// the next getService retries init on it.
		services.put(name, service);
		return service;
	}

}
