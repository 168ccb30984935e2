/*
 * Single-method injection entry point that fills a DetailsFragment's fields.
 */
package app.pelladex.ui;

public interface DetailsInjector {

    void inject(DetailsFragment fragment);

}
