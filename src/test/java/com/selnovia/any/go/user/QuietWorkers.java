package com.selnovia.any.go.user;

import java.util.Arrays;
import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's app is set up, the work the test before left running (server replies, image
 * loads) finishes, so what it posts to the main looper is dropped with the old state; a new
 * process never gets it. Posted later, it would run while the new test's environment is half made.
 */
public class QuietWorkers implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            for (int i = 0, quiet = 0; i < 500 && quiet < 2; i++) {
                quiet = busy() ? 0 : quiet + 1;
                Thread.sleep(20);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Whether some pool worker other than this thread runs a task instead of waiting for one. */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            String stack = Arrays.toString(entry.getValue());
            if (entry.getKey() != Thread.currentThread() && stack.contains("ThreadPoolExecutor.runWorker")
                    && !(stack.contains("ThreadPoolExecutor.getTask") && entry.getKey().getState() != Thread.State.RUNNABLE)) {
                return true;
            }
        }
        return false;
    }
}
