package app.heartbeat;

/**
 * Marks a component that takes part in heartbeats; HeartBeatController is given every one
 * registered in the component container.
 */
public interface HeartBeatRegistrant {
}
