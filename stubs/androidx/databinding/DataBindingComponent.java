/*
 * Stands in for androidx.databinding.DataBindingComponent, which the data binding compiler
 * generates (not served by any registry). It would hand out the instances of non-static binding
 * adapters; the app's adapters are all static, so it declares nothing.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
