/*
 * Groups stateless event signals under one marker type. Each nested class has a private
 * constructor and a single shared INSTANCE, so code that receives a SingletonMarker can match an
 * event by its class or compare it by identity. No event carries any data.
 */
package common.singleton;

public interface SingletonMarker {

    final class BackToAllDatesEvent implements SingletonMarker {
        public static final BackToAllDatesEvent INSTANCE = new BackToAllDatesEvent();

        private BackToAllDatesEvent() {
        }
    }

    final class CloseEvent implements SingletonMarker {
        public static final CloseEvent INSTANCE = new CloseEvent();

        private CloseEvent() {
        }
    }

    final class GoOlderDraveNorEvent implements SingletonMarker {
        public static final GoOlderDraveNorEvent INSTANCE = new GoOlderDraveNorEvent();

        private GoOlderDraveNorEvent() {
        }
    }

    final class OverMaxDateRangeEvent implements SingletonMarker {
        public static final OverMaxDateRangeEvent INSTANCE = new OverMaxDateRangeEvent();

        private OverMaxDateRangeEvent() {
        }
    }
}
