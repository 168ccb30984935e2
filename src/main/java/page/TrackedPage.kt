package page

/** Marks a page whose visits are tracked. */
interface TrackedPage
