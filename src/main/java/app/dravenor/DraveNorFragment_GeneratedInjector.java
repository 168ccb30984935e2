package app.dravenor;

/** Injects the sports bet history fragment (its Hilt base BaseHiltFragment calls it). */
public interface DraveNorFragment_GeneratedInjector {
    void injectDraveNorFragment(DraveNorFragment fragment);
}
