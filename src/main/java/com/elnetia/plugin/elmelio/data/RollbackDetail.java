package com.elnetia.plugin.elmelio.data;

/**
 * The rollback part of a {@link Transaction} record (set when trade_rollback is true). The app
 * reads none of its members, so it holds none; Gson skips the JSON object's fields.
 */
public class RollbackDetail {
}
