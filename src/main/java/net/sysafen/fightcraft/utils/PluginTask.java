/*
 * Schedules Bukkit tasks and keeps each handle in one static set so cancelAllTasks can stop them
 * together. Delays, periods and durations are counted in server ticks from the call.
 */
package net.sysafen.fightcraft.utils;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;

public class PluginTask {

	private static Set<BukkitTask> tasks = new HashSet<>();

	public static void runTaskTimer(JavaPlugin plugin, Runnable runnable, long start, long repeat, long duration,
			Runnable runEND) {
		final BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, runnable, start, repeat);
		tasks.add(task);

		// The end task runs runEND first and only then cancels the repeating timer. For example,
		// start 0, repeat 20 and duration 200 run the timer once a second for about ten seconds
		// before it ends.
		BukkitTask endTask = Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {

			@Override
			public void run() {
				runEND.run();
				task.cancel();
				tasks.remove(task);
			}
		}, duration);
		tasks.add(endTask);
	}

	public static void runTaskTimer(JavaPlugin plugin, Runnable runnable, long startRepeat, long repeatAfterStart,
			int duration) {

		final BukkitTask task = Bukkit.getScheduler().runTaskTimer(plugin, runnable, startRepeat, repeatAfterStart);
		tasks.add(task);

		// Same timed stop but without a callback: the timer is cancelled and dropped after
		// duration ticks.
		BukkitTask endTask = Bukkit.getScheduler().runTaskLater(plugin, new Runnable() {

			@Override
			public void run() {

				task.cancel();
				tasks.remove(task);
			}
		}, duration);
		tasks.add(endTask);
	}

	public static void runTaskLater(JavaPlugin plugin, Runnable runnable, long start) {
		BukkitTask task = Bukkit.getScheduler().runTaskLater(plugin, runnable, start);
		tasks.add(task);
	}

	/**
	 * The set is cleared after cancelling so that a later call does not touch the same handles
	 * again.
	 */
	public static void cancelAllTasks() {
		for (BukkitTask bukkitTask : tasks) {
			bukkitTask.cancel();
		}
		tasks.clear();

	}
}
