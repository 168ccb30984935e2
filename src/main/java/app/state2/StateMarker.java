/*
 * Two singleton markers implementing one interface; private constructors leave INSTANCE as the
 * only value of each.
 */
package app.state2;

public interface StateMarker {

    final class FirstMarker implements StateMarker {
        public static final FirstMarker INSTANCE = new FirstMarker();

        private FirstMarker() {}
    }

    final class SecondMarker implements StateMarker {
        public static final SecondMarker INSTANCE = new SecondMarker();

        private SecondMarker() {}
    }
}
