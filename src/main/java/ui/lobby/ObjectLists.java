/*
 * Passes the single object as a one-item array to ListFactory.of.
 */
package ui.lobby;

import com.elnetia.android.home.ListFactory;

import java.util.List;

public final class ObjectLists {
    public static List toList(Object pre) {
        return ListFactory.of(new Object[]{pre});
    }
}
