package com.selbevia.origo.statistics.events;

/** Marks an event reported without the device's state. */
public interface ContextExemptEvent {
}
