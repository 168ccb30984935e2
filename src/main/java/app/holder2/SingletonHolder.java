/*
 * Marker interface with two nested stateless implementations, each reachable only through its
 * INSTANCE field since the constructors are private.
 */
package app.holder2;

public interface SingletonHolder {
    public static final class EmptyInstance implements SingletonHolder {
        public static final EmptyInstance INSTANCE = new EmptyInstance();

        private EmptyInstance() {
        }
    }

    public static final class NoOpInstance implements SingletonHolder {
        public static final NoOpInstance INSTANCE = new NoOpInstance();

        private NoOpInstance() {
        }
    }
}
