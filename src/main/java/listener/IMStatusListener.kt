package listener

/**
 * Observer of the IM connection status, registered through MsgServiceObserver.observerIMStatus.
 */
interface IMStatusListener
