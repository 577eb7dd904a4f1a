package androidx.databinding;

/**
 * The component data binding passes to the module mappers (normally generated). No module binds
 * through instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
