package app.jalvedor;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;

/**
 * One line of the system-bet list: the combinations of a given size ("doubles", "trebles", "4
 * folds"...). Size 0 is the default line that sets the stake of every size at once. Lines are
 * equal when size and name match.
 */
public class ChuanItem {
    public final int size;
    public final String name;

    public ChuanItem(int size, String name) {
        this.size = size;
        this.name = name;
    }

    public static String getDefaultName() {
        return App.getInstance().getString(R.string.jalvedor_chuan__default);
    }

    public static String getSinglesName() {
        return App.getInstance().getString(R.string.jalvedor_chuan__singles);
    }

    public static String getDoublesName() {
        return App.getInstance().getString(R.string.jalvedor_chuan__doubles);
    }

    public static String getTreblesName() {
        return App.getInstance().getString(R.string.jalvedor_chuan__trebles);
    }

    /** Appended to the size for four and more, e.g. "4" + " Folds". */
    public static String getFoldsSuffix() {
        return App.getInstance().getString(R.string.jalvedor_chuan__folds_suffix);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ChuanItem)) return false;
        ChuanItem that = (ChuanItem) o;
        return size == that.size && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        return 31 * size + name.hashCode();
    }
}
