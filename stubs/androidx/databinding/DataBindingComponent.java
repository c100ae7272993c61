/*
 * Stand-in for androidx.databinding.DataBindingComponent (databinding runtime, not served). The
 * app declares no binding adapters, so the component carries no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
