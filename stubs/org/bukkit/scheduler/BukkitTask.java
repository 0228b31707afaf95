// Stand-in for a scheduled task: when it runs next, how often, and whether it was cancelled.
package org.bukkit.scheduler;

public class BukkitTask {
	final Runnable runnable;
	long next;
	final long period;
	boolean cancelled;

	BukkitTask(Runnable runnable, long next, long period) {
		this.runnable = runnable;
		this.next = next;
		this.period = period;
	}

	public void cancel() {
		cancelled = true;
	}
}
