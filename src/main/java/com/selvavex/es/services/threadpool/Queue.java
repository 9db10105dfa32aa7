/*
 * Thread-safe FIFO queue of Runnables that returns null when empty instead of blocking.
 */
package com.selvavex.es.services.threadpool;

import java.util.Vector;

class Queue {
    private Vector queue;

    public Queue() {
        queue = new Vector();
    }

    public synchronized void add(Runnable r) {
        queue.insertElementAt(r, 0);
    }

    public synchronized Runnable get() {
        if (queue.size() == 0) {
            EsThreadPoolService.logCtx.info("EsThreadPoolService->Queue: No more Runnables left in queue.  Returning null");
            return null;
        }
        // add inserts at index 0, so the last element is the oldest; add(a), add(b) gives [b, a]
        // and get returns a.
        int i = queue.size() - 1;
        Runnable r = (Runnable) queue.elementAt(i);
        queue.removeElementAt(i);
        return r;
    }

    public int size() {
        return queue.size();
    }
}
