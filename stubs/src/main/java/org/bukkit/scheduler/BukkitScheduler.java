package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Paper API stand-in, counted in ticks. */
public final class BukkitScheduler {

    private record Task(long due, Runnable work) {
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTask(JavaPlugin plugin, Runnable work) { runTaskLater(plugin, work, 1); }

    public void runTaskLater(JavaPlugin plugin, Runnable work, long delay) {
        tasks.add(new Task(tick + Math.max(1, delay), work));
    }

    /** Lets one tick pass and runs the tasks now due. */
    public void tick() {
        tick++;
        List<Task> due = tasks.stream().filter(task -> task.due() <= tick).toList();
        tasks.removeAll(due);
        due.forEach(task -> task.work().run());
    }
}
