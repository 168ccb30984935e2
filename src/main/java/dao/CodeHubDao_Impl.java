package dao;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/** CodeHubDao's Room implementation, as Room's compiler writes it for a DAO with no queries. */
public final class CodeHubDao_Impl implements CodeHubDao {
    private final RoomDatabase __db;

    public CodeHubDao_Impl(@NonNull RoomDatabase __db) {
        this.__db = __db;
    }

    /** The type converters the DAO's queries need: none. */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
