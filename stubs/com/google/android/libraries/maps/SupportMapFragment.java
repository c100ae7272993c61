// Stands in for com.google.android.libraries.maps.SupportMapFragment of the Google Maps SDK v3 beta, which is not served. It draws nothing; it
// keeps what the app sets so the app runs. Only the members the app calls.
package com.google.android.libraries.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The map is "ready" once the fragment has its view; callbacks are then run on the main thread,
 * never inside getMapAsync itself, as with the real fragment.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty FrameLayout takes the place of the map view the Maps SDK builds, so nothing is
        // drawn.
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mainHandler.post(this::deliver);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (getView() != null) {
            mainHandler.post(this::deliver);
        }
    }

    private void deliver() {
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            if (callback != null) {
                callback.onMapReady(map);
            }
        }
    }
}
