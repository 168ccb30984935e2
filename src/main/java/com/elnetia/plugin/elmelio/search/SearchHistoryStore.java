/*
 * Stores search keywords: put with a limit, position lookup and full listing.
 */
package com.elnetia.plugin.elmelio.search;

import java.util.List;

public interface SearchHistoryStore {

    void put(int limit, String keyword);

    int indexOf(String keyword);

    List<String> getAll();
}
