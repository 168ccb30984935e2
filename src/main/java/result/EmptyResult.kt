package result

/**
 * The value a forwarded call gives back when the real call failed and there is no result of its own.
 */
object EmptyResult
