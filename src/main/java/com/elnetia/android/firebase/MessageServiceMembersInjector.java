package com.elnetia.android.firebase;

import app.favorite.notification.MessageRepository;

public final class MessageServiceMembersInjector implements dagger.MembersInjector<MessageService> {

  /**
   * This assigns the field directly, so messageRepository must not be private.
   */
  public static void injectDependency(MessageService instance, MessageRepository dependency) {
    instance.messageRepository = dependency;
  }
}
