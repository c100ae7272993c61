/*
 * Exposes one view id from the app's generated R class as a compile-time constant.
 */
package app.ui.ids;

import com.alrorio.author.connect.R;

public final class ViewIds {
    public static final int resourceId = R.id.v_main_fragment_background_car_loader_progress_bar;
}
