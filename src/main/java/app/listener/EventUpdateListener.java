/*
 * Callbacks for receiving an event, reporting an update result, and asking for a refresh or retry.
 * The nested helper lets callers omit the message of onEventUpdated through a bit mask.
 */
package app.listener;

import com.elnetia.plugin.elmelio.data.Event;

public interface EventUpdateListener {

	void onEventReceived(Event event);

	void onEventUpdated(int errorCode, boolean succeed, String message);

	void onRefresh();

	void onRetry();

	final class EventUpdateListenerDefaults {
		/**
		 * errorCode and succeed always pass through unchanged, and other mask bits are ignored. A
		 * non-null superMarker throws before the listener is called.
		 */
		public static void onEventUpdatedWithDefaults(EventUpdateListener instance,
				int errorCode, boolean succeed, String message, int defaultsMask, Object superMarker) {
			if (superMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onEventUpdated");
			}
			// bit 2 of the mask marks the message as omitted
			final String m;
			if ((defaultsMask & 0x4 ) != 0) {
				m = "";
			} else {
				m = message;
			}

			instance.onEventUpdated(errorCode, succeed, m);
		}
	}
}
