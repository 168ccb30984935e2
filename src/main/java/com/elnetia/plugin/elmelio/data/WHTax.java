package com.elnetia.plugin.elmelio.data;

/**
 * The withholding-tax part of a {@link Transaction} record. The app reads none of its members, so
 * it holds none; Gson skips the JSON object's fields.
 */
public class WHTax {
}
