package com.selvavex.es.services.threadpool;

import com.selvavex.es.exceptions.InitializationException;
import com.selvavex.es.services.EsBaseService;

import org.apache.log4j.Logger;

/**
 * Runs Runnables on a fixed set of worker threads, which take them from the Queue in arrival
 * order. The number of workers is the "poolsize" setting of this service's configuration.
 */
public class EsThreadPoolService extends EsBaseService implements ThreadPoolService {

	static final Logger logCtx = Logger.getLogger(EsThreadPoolService.class);

	public static final int DEFAULT_POOL_SIZE = 5;

	private Queue queue;
	private Thread[] workers;
	private volatile boolean running = false;

	public void init() throws InitializationException {
		// A pool size of zero starts no workers, and queued tasks never run.
		int poolSize = getConfiguration().getInt("poolsize", DEFAULT_POOL_SIZE);
		queue = new Queue();
		running = true;
		workers = new Thread[poolSize];
		for (int i = 0; i < poolSize; i++) {
			workers[i] = new Thread(new Runnable() {
				public void run() {
					work();
				}
			}, getName() + "-" + i);
			// Daemon threads do not keep the JVM alive.
			workers[i].setDaemon(true);
			workers[i].start();
		}
		logCtx.info("EsThreadPoolService started " + poolSize + " workers");
		super.init();
	}

	public void process(Runnable r) {
		process(r, Thread.NORM_PRIORITY);
	}

	/**
	 * r runs at the given thread priority; the worker returns to normal priority afterwards.
	 */
	public void process(final Runnable r, final int processPriority) {
		// queue is null until init, so init must come first.
		synchronized (queue) {
			queue.add(new Runnable() {
				public void run() {
					Thread.currentThread().setPriority(processPriority);
					try {
						r.run();
					} finally {
						// Reset in finally so that a failing task does not leave the worker at its
						// priority.
						Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
					}
				}
			});
			// notify is enough because one task needs only one waking worker.
			queue.notify();
		}
	}

	public void shutdown() {
		running = false;
		if (queue != null) {
			synchronized (queue) {
				// Wakes every waiting worker so that each one sees running false and exits.
				queue.notifyAll();
			}
		}
		super.shutdown();
	}

	private void work() {
		while (true) {
			Runnable r;
			synchronized (queue) {
				while (running && queue.size() == 0) {
					try {
						queue.wait();
					} catch (InterruptedException e) {
						// An interrupted worker exits and is not replaced, so the pool shrinks.
						return;
					}
				}
				// Tasks still queued at shutdown are never run.
				if (!running) return;
				r = queue.get();
			}
			try {
				r.run();
			} catch (Throwable t) {
				// Catching Throwable keeps the worker looping after a failing task.
				logCtx.error("EsThreadPoolService: a Runnable failed", t);
			}
		}
	}
}
