package com.klg.jclass;

import javax.swing.SwingUtilities;

/**
 * Runs test code on the event thread and waits for the thread to settle.
 */
public class Edt {

    public interface Block {
        void run() throws Exception;
    }

    public static void run(final Block block) throws Exception {
        // One-element arrays carry the failure out of the anonymous Runnable; rethrown on the
        // caller's thread, it reaches JUnit as itself, not wrapped by invokeAndWait.
        final Exception[] failure = new Exception[1];
        final Error[] error = new Error[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    block.run();
                } catch (Exception e) {
                    failure[0] = e;
                } catch (Error e) {
                    error[0] = e;
                }
            }
        });
        if (failure[0] != null) throw failure[0];
        if (error[0] != null) throw error[0];
    }

    /** Lets the events posted so far, and those they post, run. */
    public static void flush() throws Exception {
        // Each round waits for events queued before it; five rounds cover events posting events up
        // to that depth.
        for (int i = 0; i < 5; i++) {
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        }
    }

    /** Waits up to five seconds for the condition, checked on the event thread. */
    public static boolean waitFor(final java.util.concurrent.Callable<Boolean> condition) throws Exception {
        final boolean[] ok = new boolean[1];
        // 100 checks 50 ms apart come to about five seconds; false on timeout, never an exception.
        for (int i = 0; i < 100 && !ok[0]; i++) {
            run(new Block() { public void run() throws Exception { ok[0] = condition.call(); } });
            if (!ok[0]) Thread.sleep(50);
        }
        return ok[0];
    }
}
