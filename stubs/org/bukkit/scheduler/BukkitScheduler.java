// Stand-in for Bukkit's scheduler; its one thread is the main thread. 20 ticks a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler extends ScheduledThreadPoolExecutor {

	private final List<Future<?>> tasks = new ArrayList<>();

	public BukkitScheduler() {
		super(1);
	}

	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		// Ticks become 50 ms of wall time here, whereas Bukkit counts server ticks, which can lag.
		tasks.add(scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS));
		return tasks.size();
	}

	public void cancelTask(int taskId) {
		tasks.get(taskId - 1).cancel(false);
	}
}
