/*
 * Builds a fixed array of country codes once, when the class loads. The source string is split on
 * commas, each part is trimmed and blank parts are dropped, so "ng" yields the one-element array
 * {"ng"}, and a string such as " ng, ,gh" would give {"ng", "gh"}. maxCount is set to 8 in the
 * same static block.
 */
package app.country;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

public final class CountryCodes {
    public static final CountryCodes instance;

    public static final String[] codes;

    public static final int maxCount;

    static {
        instance = new CountryCodes();
        // Split the comma-separated list, trim each entry and drop blank ones
        Iterable<String> parts = StringsKt.split("ng", new String[]{","}, false, 0);
        ArrayList<String> trimmed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
        for (String part : parts) {
            trimmed.add(StringsKt.trim((CharSequence) part).toString());
        }
        Collection<String> nonBlank = new ArrayList<>();
        Iterator<String> iterator = trimmed.iterator();
        while (iterator.hasNext()) {
            String code = iterator.next();
            if (!StringsKt.isBlank(code)) {
                nonBlank.add(code);
            }
        }
        codes = nonBlank.toArray(new String[0]);
        maxCount = 8;
    }

    private CountryCodes() {}
}
