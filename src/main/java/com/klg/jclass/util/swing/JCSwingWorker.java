package com.klg.jclass.util.swing;

import javax.swing.SwingUtilities;

/**
 * Does a piece of work off the event thread.  The worker starts on
 * construction, once the constructing code on the event thread has
 * returned: {@link #start} runs on the event thread, then {@link #construct}
 * on a thread of its own, then {@link #finished} on the event thread.
 */
public abstract class JCSwingWorker {

    public JCSwingWorker() {
	// Deferred so a subclass's constructor and field initializers finish before start() runs.
	SwingUtilities.invokeLater(new Runnable() {
	    public void run() {
		start();
		// A new thread per worker; construct()'s result is dropped, and if it throws, finished()
		// never runs.
		new Thread(new Runnable() {
		    public void run() {
			construct();
			SwingUtilities.invokeLater(new Runnable() {
			    public void run() {
				finished();
			    }
			});
		    }
		}).start();
	    }
	});
    }

    /**
     * Called on the event thread before the work begins.
     */
    public void start() {
    }

    /**
     * Does the work, off the event thread.
     * @return the result of the work
     */
    public abstract Object construct();

    /**
     * Called on the event thread once the work is done.
     */
    public void finished() {
    }
}
