/*
 * Concrete single-track binding with no data variables. Its constructor maps the layout once,
 * fills every view field of SingleTrackBinding from the mapped array, and marks the binding dirty.
 * sViewsWithIds tells mapBindings which array slot each view id goes into, with slot 0 reserved
 * for the root. The dirtyFlags word is the only mutable state: invalidateAll sets it,
 * hasPendingBindings reads it and executeBindings clears it, each under the instance lock. No
 * binding expressions exist, so a rebind updates nothing in the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.views.frags.tab.tracking.single_track.linear_view.LinearGraphView;

public class SingleTrackBindingImpl extends SingleTrackBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 24 with no gaps, and together with the root's slot 0 they fill
     * the 25 entries requested from mapBindings. For example, R.id.end maps to 11, so bindings[11]
     * becomes endLabel.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressLayout, 1);
        sViewsWithIds.put(R.id.errorLayout, 2);
        sViewsWithIds.put(R.id.layout_swipe_arrow_bottom_sheet_error, 3);
        sViewsWithIds.put(R.id.swipe_arrow_bottom_sheet_error, 4);
        sViewsWithIds.put(R.id.retry_button, 5);
        sViewsWithIds.put(R.id.main_layout_state_normal, 6);
        sViewsWithIds.put(R.id.layout_swipe_arrow_bottom_sheet, 7);
        sViewsWithIds.put(R.id.swipe_arrow_bottom_sheet, 8);
        sViewsWithIds.put(R.id.linear_view, 9);
        sViewsWithIds.put(R.id.start, 10);
        sViewsWithIds.put(R.id.end, 11);
        sViewsWithIds.put(R.id.tv_start_time, 12);
        sViewsWithIds.put(R.id.tv_start_date, 13);
        sViewsWithIds.put(R.id.tv_end_time, 14);
        sViewsWithIds.put(R.id.tv_end_date, 15);
        sViewsWithIds.put(R.id.first_sep, 16);
        sViewsWithIds.put(R.id.tv_time_length, 17);
        sViewsWithIds.put(R.id.tv_time_length_value, 18);
        sViewsWithIds.put(R.id.second_sep, 19);
        sViewsWithIds.put(R.id.tv_distance, 20);
        sViewsWithIds.put(R.id.tv_distance_value, 21);
        sViewsWithIds.put(R.id.third_sep, 22);
        sViewsWithIds.put(R.id.tv_speed, 23);
        sViewsWithIds.put(R.id.tv_speed_value, 24);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before the constructor's
     * invalidateAll narrows it to bit 0.
     */
    private long dirtyFlags = -1L;

    public SingleTrackBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The slot count of 25 must exceed the highest index in sViewsWithIds, or a mapped view
        // would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private SingleTrackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The 0 means no
        // observable fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (TextView) bindings[11]
            , (LinearLayout) bindings[2]
            , (View) bindings[16]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[3]
            , (LinearGraphView) bindings[9]
            , (RelativeLayout) bindings[0]
            , (RelativeLayout) bindings[6]
            , (ContentLoadingProgressBar) bindings[1]
            , (Button) bindings[5]
            , (View) bindings[19]
            , (TextView) bindings[10]
            , (AppCompatImageView) bindings[8]
            , (ImageView) bindings[4]
            , (View) bindings[22]
            , (TextView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[15]
            , (TextView) bindings[14]
            , (TextView) bindings[23]
            , (TextView) bindings[24]
            , (TextView) bindings[13]
            , (TextView) bindings[12]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            );
        // Clears the plain tag on the root once views are mapped. setRootTag then stores this
        // binding on the root view.
        this.mainContainer.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so hasPendingBindings reports true
        // until the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flags; with no variables or expressions there is nothing to push into
        // the views.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
