package com.evnedor.base.api;

/**
 * Base of the event-flag classes of the modules. Each module's subclass keeps its MessageEvent
 * flags in its own range (the home module uses 1001 to 1011).
 */
public class EventAPI {
}
