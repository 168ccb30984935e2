package com.elnetia.plugin.elmelio.event.comment;

/**
 * Hilt's injector for ReplyPanel (Hilt_ReplyPanel calls it on the view component).
 */
public interface ReplyPanel_GeneratedInjector {
    void injectReplyPanel(ReplyPanel replyPanel);
}
