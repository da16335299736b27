package event

/** Posted on EventBus after a profile switch while connected: the main screen disconnects. */
class SugarToggleProfileEvent
