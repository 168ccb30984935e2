package com.elnetia.plugin.elmelio.data

/**
 * The keywords searched before, newest first; stored as JSON in the search data store.
 */
class SearchHistoryPreference(
    var searchList: MutableList<String> = mutableListOf()
)
