package account

/** Marks an activity that runs an account flow. */
interface AccountHost
