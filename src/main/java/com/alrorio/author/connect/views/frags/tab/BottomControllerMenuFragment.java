/*
 * Shows a bottom sheet with four buttons and turns taps on three of them into calls on a
 * ControllerMenuListener: block engine, unblock engine and show autostart. Every tap, the close
 * button included, then dismisses the sheet. addListener must be called before any of those three
 * buttons is tapped, because onClick calls the stored listener directly.
 */
package com.alrorio.author.connect.views.frags.tab;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;



import com.alrorio.author.connect.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import androidx.lifecycle.viewmodel.CreationExtras;
import listeners.ControllerMenuListener;

public class BottomControllerMenuFragment extends BottomSheetDialogFragment
    implements View.OnClickListener {

  private ControllerMenuListener controllerMenuListener;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  public void addListener(ControllerMenuListener controllerMenuListener) {
    this.controllerMenuListener = controllerMenuListener;
  }

  /**
   * Returns the empty extras instance, so view model factories that use this fragment as their
   * owner receive no default extras.
   */
  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final View root = inflater.inflate(R.layout.bottom_control_menu, container, false);
    // Close has no branch in onClick, so a tap on it only reaches the shared dismiss call.
    root.findViewById(R.id.button_text_close).setOnClickListener(this);
    root.findViewById(R.id.button_block_engine).setOnClickListener(this);
    root.findViewById(R.id.button_unblock_engine).setOnClickListener(this);
    root.findViewById(R.id.button_show_autostart).setOnClickListener(this);
    return root;
  }

  @Override public void onClick(View v) {
    final int id = v.getId();
    if (id == R.id.button_block_engine) {
        controllerMenuListener.blockEngine();
    } else if (id == R.id.button_unblock_engine) {
        controllerMenuListener.unblockEngine();
    } else if (id == R.id.button_show_autostart) {
        controllerMenuListener.showAutostartActivity();
    }
    dismiss();
  }
}
