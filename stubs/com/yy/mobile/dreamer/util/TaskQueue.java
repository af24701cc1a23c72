// Stand-in for the host's task queue: runs its tasks one at a time, in the order added (main thread).
package com.yy.mobile.dreamer.util;

import android.util.Log;

import java.util.ArrayDeque;

public class TaskQueue {
    private final ArrayDeque<Task> tasks = new ArrayDeque<>();

    public void addTask(Task task) {
        task.queue = this;
        tasks.add(task);
        next();
    }

    // Host side: tasks queued, the running one included.
    public int size() {
        return tasks.size();
    }

    void next() {
        Task head = tasks.peek();
        if (head == null) return;
        if (!head.asked) {
            head.asked = true;
            if (!head.onReady()) {
                Log.i("TaskQueue", "dropped " + head.name);
                finish(head);
                return;
            }
        }
        if (head.ready && !head.running) {
            head.running = true;
            head.onRun();
        }
    }

    void finish(Task task) {
        if (tasks.remove(task)) next();
    }
}
