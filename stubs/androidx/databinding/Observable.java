/*
 * Stand-in for androidx.databinding.Observable (databinding runtime, not served): an object that
 * tells registered callbacks when one of its properties changes.
 */
package androidx.databinding;

public interface Observable {
    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
