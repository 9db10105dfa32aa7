package com.selvavex.es.services.threadpool;

import com.selvavex.es.services.EsServices;

public class ThreadPool {
    public ThreadPool() {
    }

    public static void process(Runnable r) {
        // The pool is looked up under ThreadPoolService.SERVICE_NAME on every call, and the cast
        // fails unless that service is an EsThreadPoolService.
        EsThreadPoolService threadPool = (EsThreadPoolService) EsServices.getInstance().getService(ThreadPoolService.SERVICE_NAME);
        threadPool.process(r);
    }
    
    public static void process(Runnable r, int priority) {
        EsThreadPoolService threadPool = (EsThreadPoolService) EsServices.getInstance().getService(ThreadPoolService.SERVICE_NAME);
        threadPool.process(r, priority);
    }
}
