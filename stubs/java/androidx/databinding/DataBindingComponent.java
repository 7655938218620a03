// Replacement for the data binding runtime's DataBindingComponent (not served) for running here: the app declares no binding adapters of its own, so the component has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
