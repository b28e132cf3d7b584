package androidx.databinding;

/** The binding component that the data-binding compiler generates; this app's binding adapters are all static. */
public interface DataBindingComponent {
}
