package androidx.databinding;

/**
 * The data binding compiler generates this interface into each app (one getter per binding
 * adapter class that needs an instance). The app's bindings use no instance adapters, so it is
 * empty; the bindings are built by hand (no data binding compiler runs in this build).
 */
public interface DataBindingComponent {
}
