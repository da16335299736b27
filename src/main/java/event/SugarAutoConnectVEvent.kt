package event

/** Posted on EventBus when the VPN was connected outside the main screen (the splash's auto-connect). */
class SugarAutoConnectVEvent
