/*
 * Toggle states: Idle holds an enabled flag and compares by that flag alone, while Finished is one
 * shared instance without its own equality.
 */
package app.state3;

public interface ToggleState {
    public static final class Idle implements ToggleState {
        private final boolean isEnabled;

        public Idle(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }

        public final boolean getEnabled() {
            return this.isEnabled;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Idle)) {
                return false;
            } else {
                Idle other = (Idle)obj;
                return this.isEnabled == other.isEnabled;
            }
        }

        @Override
        public int hashCode() {
            // The hash is 1 when enabled and 0 otherwise, which keeps it consistent with equals
            // comparing only the flag.
            int result = this.isEnabled ? 1 : 0;
            if (result != 0) {
                result = 1;
            }

            return result;
        }

        @Override
        public String toString() {
            return "Idle(isEnabled=" + this.isEnabled + ")";
        }
    }

    public static final class Finished implements ToggleState {
        /**
         * The private constructor keeps INSTANCE the sole Finished value.
         */
        public static final Finished INSTANCE = new Finished();

        private Finished() {
        }
    }
}
