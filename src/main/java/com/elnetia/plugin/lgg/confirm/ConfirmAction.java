/*
 * Two singleton markers for a confirmation outcome, accept and cancel; private constructors keep
 * each one to its shared instance.
 */
package com.elnetia.plugin.lgg.confirm;

public interface ConfirmAction {
    final class ConfirmAccept implements ConfirmAction {
        public static final ConfirmAccept instance = new ConfirmAccept();

        private ConfirmAccept() {
        }
    }
    final class ConfirmCancel implements ConfirmAction {
        public static final ConfirmCancel instance = new ConfirmCancel();

        private ConfirmCancel() {
        }
    }
}
