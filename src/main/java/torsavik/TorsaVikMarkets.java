/*
 * Turns a fixed list of market code strings into one MarketCategory keyed "all" that holds a
 * TorsaVikType for each code, in list order.
 */
package torsavik;

import com.elnetia.android.torsavik.api.data.TorsaVikType;
import com.elnetia.android.torsavik.api.data.MarketCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TorsaVikMarkets {

    /**
     * Arrays.asList gives a fixed-size list: set works, but add or remove throws. The order here
     * sets the order inside the category.
     */
    public static final List<String> marketCodes = Arrays.asList("12", "OU", "dc", "gn", "hd", "ts", "cs", "fg",
            "lg", "1h12", "1hdc", "1hfg",
            "2h12", "2hdc", "2hfg",
            "htft", "oe",
            "gt",
            "12t15", "12t25", "12t35", "12t45", "12gn",
            "gh", "ga", "1hts", "2hts");

    private static TorsaVikType toTorsaVikType(String code) {
        return new TorsaVikType(code);
    }

    /**
     * Builds new lists on each call. The result always holds exactly one category, and with the 27
     * codes listed that category holds 27 types.
     */
    public static List<MarketCategory> buildCategories() {
        List<MarketCategory> categories = new ArrayList<>();
        List<TorsaVikType> all = new ArrayList<>();
        for (String code : marketCodes) {
            all.add(toTorsaVikType(code));
        }

        categories.add(new MarketCategory("all", "All", all));
        return categories;
    }
}
