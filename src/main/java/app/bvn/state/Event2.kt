package app.bvn.state

/**
 * An event a page sends over its BvnStateSource, e.g. DismissEvent.
 */
interface Event2
