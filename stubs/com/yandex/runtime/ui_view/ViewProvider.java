// Stands in for com.yandex.runtime.ui_view.ViewProvider of the Yandex MapKit SDK, which is not served. It draws nothing; it keeps what
// the app sets so the app runs. Only the members the app calls.
package com.yandex.runtime.ui_view;

import android.view.View;

public class ViewProvider {

    private final View view;

    public ViewProvider(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
