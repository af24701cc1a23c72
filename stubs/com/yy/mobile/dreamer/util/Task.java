// Stand-in for the host's queued task: its TaskQueue calls onReady() (false drops it), runs onRun()
// once notifyReady() has been called, and starts the next task at finish().
package com.yy.mobile.dreamer.util;

public abstract class Task {
    final String name;
    TaskQueue queue;
    boolean asked;
    boolean ready;
    boolean running;

    public Task(String name) {
        this.name = name;
    }

    public abstract boolean onReady();

    public abstract void onRun();

    public void notifyReady() {
        ready = true;
        if (queue != null) queue.next();
    }

    public void finish() {
        if (queue != null) queue.finish(this);
    }
}
