/*
 * Injection entry point that fills an InstantGiftDialog's dependencies.
 */
package app.pelladex.ui;

public interface PellaDexInjector {
    void inject(InstantGiftDialog pellaDexDialog);
}
