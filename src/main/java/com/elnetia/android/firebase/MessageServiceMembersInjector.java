/*
 * A static helper that assigns the given repository to a MessageService's messageRepository field.
 */
package com.elnetia.android.firebase;

import msg.MessageRepository;

public final class MessageServiceMembersInjector {

  public static void injectDependency(MessageService instance, MessageRepository dependency) {
    instance.messageRepository = dependency;
  }
}
