package app.pelladex.ui;

/**
 * Injection entry point declared for JalveDorFragment.
 */
public interface ResultInjector {

    void inject(JalveDorFragment fragment);

}
