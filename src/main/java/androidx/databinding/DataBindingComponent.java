package androidx.databinding;

/**
 * The app's binding component (the data-binding compiler writes this interface; no binding adapter of the app needs
 * an instance, so it has no getters).
 */
public interface DataBindingComponent {
}
