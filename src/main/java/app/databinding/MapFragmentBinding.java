/*
 * Declares the map screen's data-bound views and its two bindable variables, a flag and a
 * coordinate holder. The concrete subclass stores the variables in the protected fields through
 * setFlag and setCoordinates and applies them to the views when bindings run. The getters only
 * return what was last stored. inflate goes through the data binding runtime, which creates the
 * concrete binding for the map layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.coordinate.Coordinate;

public abstract class MapFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout bottomPanel;

  @NonNull
  public final LinearLayout llWindowForRequestCoordinates;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView requestButton;

  @NonNull
  public final TextView requestCoordinatesTitle;

  @NonNull
  public final ImageView trackButton;

  @NonNull
  public final TextView tvForGetGpsData;

  @NonNull
  public final TextView tvForGetLbsData;

  @NonNull
  public final ImageView gpsButton;

  /**
   * Holds the last value passed to setFlag; it is null until set, and null is accepted.
   */
  protected ObservableBoolean mFlag;

  protected ObservableField<Coordinate> mCoordinates;

  protected MapFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout bottomPanel, LinearLayout llWindowForRequestCoordinates, FrameLayout container,
      ImageView requestButton, TextView requestCoordinatesTitle, ImageView trackButton,
      TextView tvForGetGpsData, TextView tvForGetLbsData, ImageView gpsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.llWindowForRequestCoordinates = llWindowForRequestCoordinates;
    this.container = container;
    this.requestButton = requestButton;
    this.requestCoordinatesTitle = requestCoordinatesTitle;
    this.trackButton = trackButton;
    this.tvForGetGpsData = tvForGetGpsData;
    this.tvForGetLbsData = tvForGetLbsData;
    this.gpsButton = gpsButton;
  }

  /**
   * The implementation stores the argument in mFlag and schedules a rebind, because getFlag reads
   * only the field.
   */
  public abstract void setFlag(@Nullable ObservableBoolean flag);

  public abstract void setCoordinates(@Nullable ObservableField<Coordinate> coordinates);

  @Nullable
  public ObservableBoolean getFlag() {
    return mFlag;
  }

  @Nullable
  public ObservableField<Coordinate> getCoordinates() {
    return mCoordinates;
  }

  /**
   * Uses the globally set default binding component, so this is the form to call unless a
   * component has to be passed explicitly.
   */
  @NonNull
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the map layout and returns the binding generated for it, cast to
    // this type; attachToRoot is passed through unchanged.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_map, root, attachToRoot, component);
  }
}
