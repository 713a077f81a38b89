package androidx.databinding;

/**
 * Stand-in for the data-binding runtime (androidx.databinding, not served): the component the
 * generated bindings pass along. No binding adapters are used, so it has no members.
 */
public interface DataBindingComponent {
}
