package org.bukkit.event;

/** Paper API stand-in; any event here can be cancelled. */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() { return cancelled; }

    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
