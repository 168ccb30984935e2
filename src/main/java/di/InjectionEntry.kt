package di

/** Marks a class the app's components inject. */
interface InjectionEntry
