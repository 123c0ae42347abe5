package com.selbevia.origo.statistics.events;

/** Marks an event reported without the device check. */
public interface DeviceCheckExemptEvent {
}
