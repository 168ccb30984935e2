/*
 * Models a date choice as one of three variants: nothing chosen yet, everything chosen, or a
 * concrete start/end range. The two marker variants are singletons with private constructors, so
 * callers tell them apart by identity or instanceof. Only the range variant carries data and
 * defines value equality.
 */
package app.gardavia;

public interface DateSelection {

    /**
     * Date hasn't been selected yet.
     */
    final class NoneSelection implements DateSelection {

        public static final NoneSelection INSTANCE = new NoneSelection();

        private NoneSelection() {}

    }

    final class AllSelection implements DateSelection {

        public static final AllSelection INSTANCE = new AllSelection();

        private AllSelection() {}

    }

    /**
     * A selected date range.
     */
    final class DatesSelected implements DateSelection {

        private final long startTime;
        private final long endTime;

        public DatesSelected(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public final long getEndTime() {
            return endTime;
        }

        public final long getStartTime() {
            return startTime;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DatesSelected)) {
                return false;
            }
            DatesSelected other = (DatesSelected) o;
            if (startTime != other.startTime) {
                return false;
            }
            return endTime == other.endTime;
        }

        @Override
        public int hashCode() {
            // Combines both bounds so equal ranges hash alike, matching equals; for example,
            // bounds 1 and 2 give 1 * 31 + 2 = 33.
            return Long.hashCode(startTime) * 31 + Long.hashCode(endTime);
        }

        @Override
        public String toString() {
            return "DatesSelected(startTime=" + startTime + ", endTime=" + endTime + ")";
        }
    }

}
