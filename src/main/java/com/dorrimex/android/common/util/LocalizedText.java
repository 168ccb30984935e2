/*
 * Passes the defaultLabel string resource, wrapped by Text.Companion.resource, to TextException.
 */
package com.dorrimex.android.common.util;

import app.resources.ids.StringIds;
import app.util3.TextException;

public final class LocalizedText extends TextException{
    public LocalizedText() {
        super(Text.Companion.resource(StringIds.defaultLabel));
    }
}
