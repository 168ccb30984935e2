/*
 * The generated service component must implement this so Hilt_MessageService can inject
 * MessageService.
 */
package com.elnetia.android.firebase;

public interface MessageServiceComponent {
  void injectMessageService(MessageService messageService);
}
