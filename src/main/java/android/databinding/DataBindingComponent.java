package android.databinding;

/**
 * The component interface data binding generates for an app; this app binds no adapters that
 * need an instance, so it declares no getters.
 */
public interface DataBindingComponent {
}
