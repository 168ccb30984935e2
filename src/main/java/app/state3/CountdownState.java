/*
 * Closed set of countdown states: Counting carries a seconds count and compares by value, while
 * Stopped is a single shared instance.
 */
package app.state3;

public interface CountdownState {
    public static final class Counting implements CountdownState {
        private final int seconds;

        public Counting(int seconds) {
            this.seconds = seconds;
        }

        public final int getSeconds() {
            return seconds;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Counting)) {
                return false;
            } else {
                Counting other = (Counting)obj;
                return this.seconds == other.seconds;
            }
        }

        @Override
        public int hashCode() {
            // The seconds value itself is the hash, so equal counts hash equally.
            return this.seconds;
        }

        @Override
        public String toString() {
            return "Counting(seconds=" + this.seconds + ")";
        }
    }

    public static final class Stopped implements CountdownState {
        /**
         * The private constructor leaves INSTANCE as the only Stopped, so identity comparison is
         * enough.
         */
        public static final Stopped INSTANCE = new Stopped();

        private Stopped() {
        }
    }
}
