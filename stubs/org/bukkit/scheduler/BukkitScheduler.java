// Stand-in for the server's scheduler: tasks counted in ticks (20 a second), run as the server's clock ticks,
// in the order they were scheduled. A delay under one tick means the next tick.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<BukkitTask> tasks = new ArrayList<>();
	private long now;

	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
		return runTaskTimer(plugin, task, delay, 0);
	}

	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
		BukkitTask t = new BukkitTask(task, now + Math.max(delay, 1), period);
		tasks.add(t);
		return t;
	}

	// One tick of the server's clock
	public void tick() {
		now++;
		for (BukkitTask t : new ArrayList<>(tasks)) {
			if (t.cancelled || t.next != now) continue;
			if (t.period > 0) t.next += t.period;
			else t.cancel();
			t.runnable.run();
		}
		tasks.removeIf(t -> t.cancelled);
	}
}
