/*
 * Service contract for running Runnables, registered under SERVICE_NAME, optionally with a
 * processing priority.
 */
package com.selvavex.es.services.threadpool;

import com.selvavex.es.services.Service;

public interface ThreadPoolService extends Service {
    public final static String SERVICE_NAME = "ThreadPool";

    public void process(Runnable r);

    public void process(Runnable r, int processPriority);
}
