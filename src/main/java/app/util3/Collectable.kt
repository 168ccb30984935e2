package app.util3

/**
 * Marks a screen (activity or fragment) that collects flows in its own lifecycle. None of the
 * implementers call a member of it.
 */
interface Collectable
