package com.fendetix.sectionedrecyclerview.lib;

/**
 * Package-private listener slot of a view holder; nothing in this library sets one yet.
 */
interface ViewListener {
}
