package com.cmcm.cmgame.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background tasks, each on a pool thread named after the task. */
public final class TaskExecutor {
    public interface Task extends Runnable {
        String getName();
    }

    /** A task that carries its thread name from its constructor. */
    public abstract static class NamedTask implements Task {
        private final String name;

        public NamedTask(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return name;
        }
    }

    /**
     * Cached pool: threads are made as needed and reused, with no limit on their number.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private TaskExecutor() {
    }

    public static void execute(final Task task) {
        POOL.execute(() -> {
            // Pool threads are reused, so the name is set for every task. An idle thread keeps the
            // last task's name.
            Thread.currentThread().setName("gamesdk-" + task.getName());
            task.run();
        });
    }
}
