/*
 * Marker type with three singleton implementations, each a final class with a private constructor,
 * so outside code can only use its INSTANCE and markers compare by identity.
 */
package app.util3;

import org.jetbrains.annotations.NotNull;

public interface MarkerType {


    final class NoneMarker implements MarkerType {
        public static final NoneMarker INSTANCE = new NoneMarker();

        private NoneMarker() {
        }
    }

    final class EmptyMarker implements MarkerType {
        @NotNull
        public static final EmptyMarker INSTANCE = new EmptyMarker();

        private EmptyMarker() {
        }
    }

    final class DefaultMarker implements MarkerType {
        public static final DefaultMarker INSTANCE = new DefaultMarker();

        private DefaultMarker() {
        }
    }

}
