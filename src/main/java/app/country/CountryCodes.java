package app.country;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import kv.m_2;

import ru.r_2;

public final class CountryCodes {
    public static final CountryCodes instance;

    public static final String[] codes;

    public static final int maxCount;

    static {
        instance = new CountryCodes();
        // Split the comma-separated list, trim each entry and drop blank ones
        Iterable<String> parts = m_2.B0("ng", new String[]{","}, false, 0, 6, null);
        ArrayList<String> trimmed = new ArrayList<>(r_2.t(parts, 10));
        for (String part : parts) {
            trimmed.add(m_2.W0(part).toString());
        }
        Collection<String> nonBlank = new ArrayList<>();
        Iterator<String> iterator = trimmed.iterator();
        while (iterator.hasNext()) {
            String code = iterator.next();
            if (!m_2.v(code)) {
                nonBlank.add(code);
            }
        }
        // Entries keep the order the loop saw them in; if nothing survives, codes is an empty
        // array, never null.
        codes = nonBlank.toArray(new String[0]);
        maxCount = 8;
    }

    private CountryCodes() {}
}
