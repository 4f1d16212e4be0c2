/*
 * Stand-in of the Bukkit API's BukkitScheduler: tasks handed in from any thread, run on the server's
 * main thread when it calls runDueTasks after their delay (20 ticks a second).
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

	private record Task(long due, Runnable runnable) {
	}

	private final List<Task> tasks = new ArrayList<>();
	private int lastId;

	public synchronized int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		tasks.add(new Task(System.nanoTime() + delay * 50_000_000L, task));
		return ++lastId;
	}

	public void runDueTasks() {
		List<Task> due = new ArrayList<>();
		synchronized (this) {
			long now = System.nanoTime();
			for (Task task : tasks) {
				if (task.due() - now <= 0) {
					due.add(task);
				}
			}
			tasks.removeAll(due);
		}
		due.forEach(task -> task.runnable().run());
	}
}
