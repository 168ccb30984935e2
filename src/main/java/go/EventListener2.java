/*
 * Callback interface that receives one Event when it is selected.
 */
package go;

import com.elnetia.plugin.elmelio.data.Event;

public interface EventListener2 {
   void onEventSelected(Event event);
}
