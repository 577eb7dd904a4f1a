package androidx.databinding;

/**
 * The app's data-binding component. Every binding adapter of the app is static, so it offers no instance adapters.
 */
public interface DataBindingComponent {
}
