/*
 * Builds a LinearLayout that inflates a fixed control-panel layout into itself, caches its child
 * views and sets which of them start visible. Callers then reach those views through getters to
 * set text, listeners or visibility. Boolean setters flip the ign, off, run, pin and service
 * indicators between two drawables. getButtonForLayout maps each of the four corner container
 * layouts to the button inside it.
 */
package com.alrorio.author.connect.views.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrorio.author.connect.R;

public class ControllerLayout extends LinearLayout {

  private ImageView pinIndicator;

  private ImageView venIndicator;

  private ImageView serviceIndicator;

  private ImageView reloadButton;

  private ProgressBar reloadProgress;

  private ImageView ignIndicator;

  private ImageView offIndicator;

  private ImageView runIndicator;

  private ImageView settingsButton;

  private Button upLeftButton;

  private Button startButton;

  private Button upRightButton;

  private Button downLeftButton;

  private Button downRightButton;

  private TextView autostartTimeText;

  private TextView autostartMinText;

  private TextView footerText;

  private ImageButton stopButton;

  private ImageButton stopButton2;

  private ImageView bigRecImage;

  private TextView timeText;

  private LinearLayout textTimeLayout;

  private LinearLayout llButtonUpLeft;

  private LinearLayout llButtonDownLeft;

  private LinearLayout llButtonUpRight;

  private LinearLayout llButtonDownRight;

  /**
   * The only constructor takes an AttributeSet, as the layout inflater supplies. Every child
   * lookup happens here, so a getter returns null if the inflated layout lacks that id.
   */
  public ControllerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context);
  }

  private void initViews(Context context) {
    // Passing this as root attaches the inflated views as children of this LinearLayout, which
    // lets the findViewById calls below reach them.
    View.inflate(context, R.layout.pult, this);
    // Children never receive focus; only the layout itself can, so focus navigation stops at the
    // panel.
    setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
    settingsButton = (ImageView) findViewById(R.id.button_settings);
    // The panel image and the map button are kept only as locals. They are set up here and no
    // getter exposes them.
    ImageView pultButton = (ImageView) findViewById(R.id.pult);
    runIndicator = (ImageView) findViewById(R.id.run);
    offIndicator = (ImageView) findViewById(R.id.off);
    ignIndicator = (ImageView) findViewById(R.id.ign);
    reloadButton = (ImageView) findViewById(R.id.serdraw);
    reloadProgress = (ProgressBar) findViewById(R.id.serdraw_p);
    pinIndicator = (ImageView) findViewById(R.id.pin);
    venIndicator = (ImageView) findViewById(R.id.ven);
    serviceIndicator = (ImageView) findViewById(R.id.service);
    upLeftButton = (Button) findViewById(R.id.button_up_left);
    startButton = (Button) findViewById(R.id.button_start_engine);
    upRightButton = (Button) findViewById(R.id.button_up_right);
    downLeftButton = (Button) findViewById(R.id.button_down_left);
    downRightButton = (Button) findViewById(R.id.button_down_right);
    final Button downLeftMapButton = (Button) findViewById(R.id.button_down_left_map);
    textTimeLayout = (LinearLayout) findViewById(R.id.linear_layout_text_time);
    autostartTimeText = (TextView) findViewById(R.id.autozapusk);
    autostartMinText = (TextView) findViewById(R.id.autozapusk_s);
    stopButton = (ImageButton) findViewById(R.id.image_stopbutton);
    stopButton2 = (ImageButton) findViewById(R.id.image_stopbutton_2);
    bigRecImage = (ImageView) findViewById(R.id.big_rec);
    timeText = (TextView) findViewById(R.id.text_time);
    llButtonUpLeft = (LinearLayout) findViewById(R.id.ll_button_up_left);
    llButtonDownLeft = (LinearLayout) findViewById(R.id.ll_button_down_left);
    llButtonUpRight = (LinearLayout) findViewById(R.id.ll_button_up_right);
    llButtonDownRight = (LinearLayout) findViewById(R.id.ll_button_down_right);
    footerText = (TextView) findViewById(R.id.footer_text);
    footerText.setVisibility(View.VISIBLE);
    // Selected state is what lets a TextView marquee scroll, if the layout gives the footer
    // marquee ellipsizing.
    footerText.setSelected(true);
    pultButton.setVisibility(View.VISIBLE);
    runIndicator.setVisibility(View.VISIBLE);
    offIndicator.setVisibility(View.VISIBLE);
    ignIndicator.setVisibility(View.VISIBLE);
    reloadButton.setVisibility(View.INVISIBLE);
    upLeftButton.setVisibility(View.VISIBLE);
    startButton.setVisibility(View.VISIBLE);
    upRightButton.setVisibility(View.VISIBLE);
    downLeftButton.setVisibility(View.VISIBLE);
    downRightButton.setVisibility(View.VISIBLE);
    // Views hidden with INVISIBLE still take their space, so showing one later does not shift the
    // surrounding controls.
    downLeftMapButton.setVisibility(INVISIBLE);
    autostartTimeText.setVisibility(INVISIBLE);
    autostartMinText.setVisibility(INVISIBLE);
    reloadProgress.setVisibility(INVISIBLE);
    pinIndicator.setVisibility(INVISIBLE);
    venIndicator.setVisibility(INVISIBLE);
    serviceIndicator.setVisibility(INVISIBLE);
    stopButton.setVisibility(INVISIBLE);
    stopButton2.setVisibility(INVISIBLE);
    bigRecImage.setVisibility(INVISIBLE);
    timeText.setVisibility(INVISIBLE);
    textTimeLayout.setVisibility(INVISIBLE);
    settingsButton.setVisibility(VISIBLE);
  }

  /**
   * Getters hand out the cached views themselves, so any change a caller makes acts directly on
   * this panel.
   */
  public ImageView getOffIndicator() {
    return offIndicator;
  }

  public ImageView getIgnIndicator() {
    return ignIndicator;
  }

  public ImageView getRunIndicator() {
    return runIndicator;
  }

  /**
   * Returns the same button that getButtonForLayout gives for the down-left container, not the map
   * button.
   */
  public Button getButDownLeft() {
    return downLeftButton;
  }

  public Button getStartButton() {
    return startButton;
  }

  public void setIgnIndicator(boolean on) {
    // Each indicator setter only swaps the background drawable, using the orange one when on. It
    // does not touch visibility, so the pin and service indicators stay hidden until a caller
    // shows them.
    ignIndicator.setBackgroundResource(on ? R.drawable.svg_ign_orange : R.drawable.svg_ing);
  }

  public void setOffIndicator(boolean on) {
    offIndicator.setBackgroundResource(on ? R.drawable.svg_off_orange : R.drawable.svg_off);
  }

  public void setRunIndicator(boolean on) {
    runIndicator.setBackgroundResource(on ? R.drawable.svg_run_orange : R.drawable.svg_run);
  }

  @Deprecated
  public void setServiceIndicator(boolean on) {
    serviceIndicator.setBackgroundResource(on ? R.drawable.servise2 : R.drawable.servise1);
  }

  public void setPinIndicator(boolean on) {
    pinIndicator.setBackgroundResource(on ? R.drawable.pin2 : R.drawable.pin1);
  }

  public ImageView getIvSettings() {
    return settingsButton;
  }

  public ImageView getReloadButton() {
    return reloadButton;
  }

  public TextView getAutostartTimeText() {
    return autostartTimeText;
  }

  public TextView getAutostartMinText() {
    return autostartMinText;
  }

  public ImageButton getImgbStopbutton() {
    return stopButton;
  }

  public ImageButton getImgbStopbutton2() {
    return stopButton2;
  }

  public ImageView getImgvBigRec() {
    return bigRecImage;
  }

  public TextView getTxTime() {
    return timeText;
  }

  public LinearLayout getLlTextTime() {
    return textTimeLayout;
  }

  public LinearLayout getLlButtonUpLeft() {
    return llButtonUpLeft;
  }

  public LinearLayout getLlButtonDownLeft() {
    return llButtonDownLeft;
  }

  public LinearLayout getLlButtonUpRight() {
    return llButtonUpRight;
  }

  public LinearLayout getLlButtonDownRight() {
    return llButtonDownRight;
  }

  /**
   * Matches by the container's id, not by identity, so any layout carrying one of these ids maps
   * the same way. For example, llButtonUpRight yields upRightButton, while textTimeLayout or any
   * other layout yields null.
   */
  public Button getButtonForLayout(LinearLayout linearLayout) {
    // Resource ids are not compile-time constants here, so they are compared, not switched on.
    int id = linearLayout.getId();
    if (id == R.id.ll_button_up_left) return upLeftButton;
    if (id == R.id.ll_button_up_right) return upRightButton;
    if (id == R.id.ll_button_down_left) return downLeftButton;
    if (id == R.id.ll_button_down_right) return downRightButton;
    return null;
  }

  public ProgressBar getReloadProgress() {
    return reloadProgress;
  }

  public TextView getTxFooterText() {
    return footerText;
  }
}
