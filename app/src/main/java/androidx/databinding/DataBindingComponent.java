package androidx.databinding;

/**
 * Normally generated: one getter per instance binding adapter; this app has only static adapters.
 */
public interface DataBindingComponent {
}
