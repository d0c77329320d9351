/*
 * Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime (not served): the component
 * that instance binding adapters would come from; this app's adapters are static, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
