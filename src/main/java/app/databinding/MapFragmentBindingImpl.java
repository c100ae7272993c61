/*
 * Applies the map screen's two variables to its views: the flag drives the request button and the
 * coordinates holder drives the GPS button. Setters and observed changes set bits in dirtyFlags
 * and request a rebind. executeBindings later takes and clears those bits under a lock and updates
 * only the buttons whose bits are set. Bit 0x1 marks the flag, 0x2 the coordinates and 0x4 a full
 * invalidation, which is why the masks 0x5 and 0x6 are tested.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.coordinate.Coordinate;

public class MapFragmentBindingImpl extends MapFragmentBinding  {
  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static  {
    // Maps view IDs to slots in the bindings array. Slots 3 to 8 are filled from these IDs; slots
    // 0 to 2, the root panel and the two buttons, have no entry in this table.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mapwhere, 3);
    sViewsWithIds.put(R.id.tracks, 4);
    sViewsWithIds.put(R.id.ll_window_for_request_coordinates, 5);
    sViewsWithIds.put(R.id.request_coordinates_title, 6);
    sViewsWithIds.put(R.id.tv_for_get_gps_data, 7);
    sViewsWithIds.put(R.id.tv_for_get_lbs_data, 8);
  }

  /**
   * Starts with every bit set. invalidateAll in the constructor then replaces it with 0x4, which
   * still covers both buttons on the first pass.
   */
  private long dirtyFlags = -1L;

  public MapFragmentBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private MapFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields: slot 0 holds the flag and slot 1 the
    // coordinates, matching updateRegistration and onFieldChange.
    super(bindingComponent, root, 2
        , (RelativeLayout) bindings[0]
        , (LinearLayout) bindings[5]
        , (FrameLayout) bindings[3]
        , (ImageView) bindings[2]
        , (TextView) bindings[6]
        , (ImageView) bindings[4]
        , (TextView) bindings[7]
        , (TextView) bindings[8]
        , (ImageView) bindings[1]
        );
    this.bottomPanel.setTag(null);
    this.requestButton.setTag(null);
    this.gpsButton.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits are copied and cleared in one locked step. A change that arrives while the views are
    // updating sets new bits and is applied on a later pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ObservableBoolean flag = mFlag;
    ObservableField<Coordinate> coordinates = mCoordinates;
    float fullAlpha = 1.0F;
    float coordinatesAlpha = 0.0F;
    boolean hasCoordinates = false;
    long flagDirty = dirtyFlags & 0x5L;
    boolean flagValue;
    float flagAlpha;
    // Example: a flag holding true gives alpha 1.0 and a clickable request button. False, or a
    // null ObservableBoolean, gives alpha 0.5 and a button that cannot be clicked.
    if (flagDirty != 0) {
      if (flag != null) {
        flagValue = flag.get();
      } else {
        flagValue = false;
      }
      if (flagDirty != 0) {
        dirtyFlags |= flagValue ? 0x40L : 0x20L;
      }
      flagAlpha = flagValue ? 1.0F : 0.5F;
    } else {
      flagValue = false;
      // The 0.0 default is never applied, because the request button is updated only under the
      // same 0x5 mask.
      flagAlpha = 0.0F;
    }
    long coordinatesDirty = dirtyFlags & 0x6L;
    if (coordinatesDirty != 0) {
      // The GPS button is enabled only when both the holder and its current Coordinate are
      // non-null; otherwise its alpha is 0.5 and it cannot be clicked.
      if ((coordinates != null ? coordinates.get() : null) != null) {
        hasCoordinates = true;
      }
      if (coordinatesDirty != 0) {
        dirtyFlags |= hasCoordinates ? 0x10L : 0x8L;
      }
      coordinatesAlpha = !hasCoordinates ? 0.5F : fullAlpha;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        this.requestButton.setAlpha(flagAlpha);
      }
      this.requestButton.setClickable(flagValue);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      if (ViewDataBinding.getBuildSdkInt() >= 11) {
        this.gpsButton.setAlpha(coordinatesAlpha);
      }
      this.gpsButton.setClickable(hasCoordinates);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object variable, int variableId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFlag((ObservableBoolean) variable, variableId);
      case 1 :
        return onChangeCoordinates((ObservableField<Coordinate>) variable, variableId);
    }
    return false;
  }
  /**
   * Only field ID 0 marks the flag dirty and triggers a rebind; any other ID is ignored and
   * returns false.
   */
  private boolean onChangeFlag(ObservableBoolean Flag, int fieldId) {
    switch (fieldId) {
      case 0 : {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeCoordinates(ObservableField<Coordinate> Coordinates, int fieldId) {
    switch (fieldId) {
      case 0 : {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable ID 1 is the flag and 2 the coordinates. Any other ID returns false, telling the
    // caller the variable was not handled.
    if (1 == variableId) {
      setFlag((ObservableBoolean) variable);
    } else if (2 == variableId) {
      setCoordinates((ObservableField<Coordinate>) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFlag(@Nullable ObservableBoolean Flag) {
    // Re-registers slot 0 on the new ObservableBoolean, so changes inside it reach onFieldChange
    // and the previous object is no longer observed.
    updateRegistration(0, Flag);
    this.mFlag = Flag;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setCoordinates(@Nullable ObservableField<Coordinate> Coordinates) {
    updateRegistration(1, Coordinates);
    this.mCoordinates = Coordinates;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(2);
    super.requestRebind();
  }
}
