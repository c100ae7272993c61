/*
 * Drives the vehicle control screen. It wires touch and click handlers on a ControllerLayout to
 * engine start and stop, door lock and unlock, service mode, block and status commands sent
 * through IMqttProcessor. Replies come back as icons, indicator lamps, footer text, vibration and
 * shared door state. Each command path calls mProgressState.retain before sending, and its reply
 * or demo callback calls release, so the reload button swaps with a spinner while requests are
 * pending. In demo mode the block, lock, engine and status paths skip the processor and post
 * delayed Handler callbacks that store demo flags in AppSettings and update the screen as a reply
 * would. The constructor writes the button slot positions to activity preferences, and
 * applySavedPositions later reads them back.
 */
package app.door.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alrorio.author.connect.R;
import com.alrorio.author.connect.core.CommandResult;
import com.alrorio.author.connect.core.Device;
import com.alrorio.author.connect.core.DoorStateHolder;
import com.alrorio.author.connect.core.IMqttProcessor;
import com.alrorio.author.connect.core.MqttResult;
import com.alrorio.author.connect.core.User;
import com.alrorio.author.connect.core.commands.AuthorCommandCode;
import com.alrorio.author.connect.core.commands.AuthorReply;
import com.alrorio.author.connect.core.commands.DoorLockReply;
import com.alrorio.author.connect.core.commands.GetCoordinateReply;
import com.alrorio.author.connect.core.commands.can.CANBlockCarReply;
import com.alrorio.author.connect.core.commands.can.CANGetStatusReply;
import com.alrorio.author.connect.core.commands.can.CANItemState;
import com.alrorio.author.connect.core.commands.can.CANSetServiceModeReply;
import com.alrorio.author.connect.core.events.ServiceModeState;
import com.alrorio.author.connect.core.manager.security.AppSecurityManager;
import com.alrorio.author.connect.core.rest.RestResult;
import com.alrorio.author.connect.core.util.ProgressStateUtil;
import com.alrorio.author.connect.views.TabActivity;
import com.alrorio.author.connect.views.customview.ControllerLayout;
import com.alrorio.author.connect.views.frags.tab.ContainerFragment;
import com.alrorio.author.connect.views.frags.tab.controller.ControllerFragment;
import com.alrorio.author.connect.views.settings.presentation.view.holder.SettingActivity;

import java.math.BigDecimal;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.features.FeatureFlag;
import kotlin.Unit;
import listeners.CarBlockListener;
import logging.ErrorLogger;
import settings.AppSettings;
import recording.RecordTouchController;

public class VehicleControlPresenter {

    /**
     * One second in milliseconds (1000), used as the length of each feedback vibration.
     */
    public static final long ONE_SECOND_MILLIS = TimeUnit.SECONDS.toMillis(1L);

    /**
     * Activity-scoped preferences from getPreferences, holding the four button slot positions
     * under up_left, down_left, up_right and down_right.
     */
    private  SharedPreferences preferences;

    /**
     * Each RecordTouchController wraps one action and supplies the touch listener attached to its
     * buttons; resetTouchHandlers resets all five together.
     */
    private RecordTouchController startButtonTouch;
    private RecordTouchController stopButtonTouch;
    private RecordTouchController lockButtonTouch;
    private RecordTouchController unlockButtonTouch;
    /**
     * Reaches the screen only when setupButtonLayout assigns slot position 1.
     */
    private RecordTouchController serviceButtonTouch;

    private ControllerLayout controllerLayout;
    private IMqttProcessor    mqttProcessor;
    private Vibrator       vibrator;
    /**
     * The running autostart countdown, or null; startAutostartTimer replaces it, and
     * cancelAutostartTimer and showIdleEngineState cancel and clear it.
     */
    private CountDownTimer autostartTimer;

    private CarBlockListener carBlockListener;
    private AppSecurityManager securityManager;

    private User user;

    /**
     * Mirrors the last state passed to setCarBlocked; enterServiceMode asks for confirmation while
     * it is true.
     */
    private Boolean serviceModeBlocked = false;

    /**
     * Process-wide singleton, so door flags written here are visible to any other code reading
     * DoorStateHolder.INSTANCE.
     */
    private DoorStateHolder doorStateHolder = DoorStateHolder.INSTANCE;

    /**
     * Copies the six door, trunk and hood on-flags of a status reply into the shared holder;
     * handleStatusReply calls it only after checking that the reply succeeded.
     */
    private void updateDoorIndicators(CANGetStatusReply reply) {
        doorStateHolder.getDriverOpen().set(reply.frontLeftDoor().on());
        doorStateHolder.getPassengerOpen().set(reply.frontRightDoor().on());
        doorStateHolder.getBackLeftOpen().set(reply.backLeftDoor().on());
        doorStateHolder.getBackRightOpen().set(reply.backRightDoor().on());
        doorStateHolder.getTrunkOpen().set(reply.trunk().on());
        doorStateHolder.getHoodOpen().set(reply.hood().on());
    }

    /**
     * Notified once, when the autostart countdown reaches zero.
     */
    public interface AutostartCallback {
        void onTimerFinished();
    }

    /**
     * Wires the screen to the fragment and its TabActivity. If the fragment's activity is some
     * other type, it logs and returns early, leaving the presenter without views or controllers;
     * if the activity is null, requireNonNull throws.
     */
    @SuppressLint("ClickableViewAccessibility")
    public VehicleControlPresenter(ControllerLayout parentLayout, final ControllerFragment fragment, IMqttProcessor mqttProcessor, AppSecurityManager securityManager) {

        Activity activity = fragment.getActivity();
        if (activity != null && !(activity instanceof TabActivity)) {
            ErrorLogger.logFormatted("Wrong parent activity: %s", activity.getClass().getCanonicalName());
            return;
        }

        TabActivity parent = (TabActivity) fragment.getActivity();
        Objects.requireNonNull(parent);

        controllerLayout = parentLayout;
user = parent.currentUser();
        // parent is already an Activity, so findActivity returns it on the first loop step, and
        // getPreferences then gives a file private to this activity.
        preferences = findActivity(parent).getPreferences(Context.MODE_PRIVATE);

        this.mqttProcessor = mqttProcessor;
        this.securityManager = securityManager;

        vibrator = (Vibrator) parent.getSystemService(Context.VIBRATOR_SERVICE);

        // The fragment itself receives block-state changes through setCarBlocked.
        carBlockListener = fragment;

        // Start and stop receive the activity so the engine command can read the autostart
        // duration from its default preferences.
        startButtonTouch = new RecordTouchController(parent, parentLayout, () -> engineOnAction(parent));
        stopButtonTouch = new RecordTouchController(parent, parentLayout, () -> engineOffAction(parent));

        lockButtonTouch = new RecordTouchController(parent, parentLayout, this::lockDoors);
        unlockButtonTouch = new RecordTouchController(parent, parentLayout, this::unlockDoors);
        serviceButtonTouch = new RecordTouchController(parent, parentLayout, () -> requestServiceMode(fragment));

        View.OnClickListener onSettingsClickListener = (source) -> openSettings(parent, source);
        controllerLayout.getIvSettings().setOnClickListener(onSettingsClickListener);

        // Both stop buttons share one controller, so a press on either sends the same engine-off
        // command; up-right carries lock and down-right unlock, matching the icons updateLockIcons
        // paints on them.
        parentLayout.getStartButton().setOnTouchListener(startButtonTouch.getTouchListener());
        parentLayout.getImgbStopbutton().setOnTouchListener(stopButtonTouch.getTouchListener());
        parentLayout.getImgbStopbutton2().setOnTouchListener(stopButtonTouch.getTouchListener());
        parentLayout.getLlButtonUpRight().setOnTouchListener(lockButtonTouch.getTouchListener());
        parentLayout.getLlButtonDownRight().setOnTouchListener(unlockButtonTouch.getTouchListener());
        // Reload is a plain click that re-queries status, not a recorded touch.
        parentLayout.getReloadButton().setOnClickListener(source -> onReloadClicked(fragment, source));

        // Инициализация кнопочных позиций
        savePositions(
                1, // SERVICE_MODE
                5, // MORE
                3, // LOCK
                4  // UNLOCK
        );

        // The positions written above are only stored. The buttons get icons, sizes and listeners
        // when applySavedPositions reads them back, while this call only makes the four slot
        // layouts visible.
        showAllButtons();
    }

    private void showAllButtons() {
        controllerLayout.getLlButtonUpLeft().setVisibility(View.VISIBLE);
        controllerLayout.getLlButtonDownLeft().setVisibility(View.VISIBLE);
        controllerLayout.getLlButtonUpRight().setVisibility(View.VISIBLE);
        controllerLayout.getLlButtonDownRight().setVisibility(View.VISIBLE);
    }

    /**
     * The running layout shows the second stop button and hides the start button, the first stop
     * button and the countdown text.
     */
    public void showEngineRunningButtons() {
        controllerLayout.getStartButton().setVisibility(View.INVISIBLE);
        controllerLayout.getAutostartTimeText().setVisibility(View.INVISIBLE);
        controllerLayout.getAutostartMinText().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton2().setVisibility(View.VISIBLE);
    }

    /**
     * Shows the first stop button and leaves the minutes label as it was, unlike the other engine
     * layouts.
     */
    public void showEngineStopButton() {
        controllerLayout.getStartButton().setVisibility(View.INVISIBLE);
        controllerLayout.getAutostartTimeText().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton2().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton().setVisibility(View.VISIBLE);
    }

    /**
     * Returns to the start button and also cancels any autostart countdown, so its onFinish
     * callback no longer fires.
     */
    public void resetEngineButtons() {
        controllerLayout.getStartButton().setVisibility(View.VISIBLE);
        controllerLayout.getAutostartTimeText().setVisibility(View.INVISIBLE);
        controllerLayout.getAutostartMinText().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton2().setVisibility(View.INVISIBLE);
        cancelAutostartTimer();
    }

    /**
     * Progress is retained here and released in handleStatusReply, or in demo mode by
     * applyDefaultState five seconds later. The context is taken now, while the fragment is
     * attached, and handed to the reply handler to resolve strings.
     */
    public void refreshStatus(ControllerFragment fragment) {
        mProgressState.retain();

        Context context = fragment.requireContext();
        refreshBalance(fragment);

        if (AppSettings.isDemoMode()) {
            new Handler().postDelayed(this::applyDefaultState, 5 * 1000);
        } else {
            mqttProcessor.getStatus(result -> handleStatusReply(context, result));
        }
    }

    /**
     * Skips the update when the fragment has no view.
     */
    @SuppressLint("UnsafeExperimentalUsageError")
    private void refreshBalance(ControllerFragment fragment) {
        if (fragment.getView() == null) return;
        fragment.updateBalance();
    }

    /**
     * Clears the text after delayMillis, but only if the view is still shown at that moment; both
     * footer methods pass 10000 ms.
     */
    private void clearTextAfterDelay(final TextView textView, final long delayMillis) {
        textView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (textView.isShown()) textView.setText("");
                textView.removeCallbacks(this);
            }
        }, delayMillis);
    }

    /**
     * Sends a block (true) or unblock (false) request; applyBlockCarLocal stores the same flag as
     * the demo blocked state. Demo mode applies it locally after one second.
     */
    public void blockCar(boolean router) {
        mProgressState.retain();

       if (AppSettings.isDemoMode()) {
            new Handler().postDelayed(() -> applyBlockCarLocal(router), 1 * 1000);
        } else {
            mqttProcessor.blockCar(router, this::handleBlockCarReply);
        }
    }

    /**
     * Demo counterpart of handleBlockCarReply: it stores the requested state and always vibrates
     * as a success.
     */
    private void applyBlockCarLocal(boolean router) {
        mProgressState.release();
        vibrator.vibrate(ONE_SECOND_MILLIS);

        AppSettings.INSTANCE.setDemoBlocked(router);

        setCarBlocked(router);
    }

    /**
     * Applies the block state the device reports, not the one requested, and only when the reply
     * is present and successful. The footer then shows the command result text, or the REST
     * message when there is no command result. The reply is cast to CANBlockCarReply, so any other
     * reply type throws here.
     */
    private void handleBlockCarReply(MqttResult result) {
        mProgressState.release();

        if (result.getReply() != null && ((CANBlockCarReply) result.getReply()).isSuccess()) {
            vibrator.vibrate(ONE_SECOND_MILLIS);
            setCarBlocked(((CANBlockCarReply) result.getReply()).isBlocked());
        }

        if (result.getCommandResult() != null) {
            showFooterText(result.getCommandResult().getTextResource().getString(controllerLayout.getContext()));
        } else {
            showFooterResId(result.getRestResult().getResId());
        }
    }

    public void cancelCommand() {
        mqttProcessor.cancelCommand();
    }

    /**
     * Shared progress tracker whose on/off changes reach onProgressChanged. Its initialiser runs
     * before the constructor body, so it exists for every method.
     */
    private ProgressStateUtil mProgressState = new ProgressStateUtil(this::onProgressChanged);

    /**
     * Returns Unit because the callback is a Kotlin function type.
     */
    private Unit onProgressChanged(Boolean inProgress) {
        setReloadProgressVisible(inProgress);
        return Unit.INSTANCE;
    }

    /**
     * The result is only logged, with the older coordinate command code; there is no progress or
     * screen change.
     */
    public void requestCoordinate() {
        mqttProcessor.requestCoordinate(result -> logCoordinateReply(result), AuthorCommandCode.CC_GET_COORDINATES_OLD);
    }

    /**
     * A failed reply and a null reply both produce the second message.
     */
    private static void logCoordinateReply(MqttResult mqttResult) {
        if (mqttResult.getReply() != null && ((GetCoordinateReply) mqttResult.getReply()).isSuccess()) {
            ErrorLogger.log("Successfully requested coordinate");
        } else {
            ErrorLogger.log("Coordinate requested, but reply is null" );
        }
    }

    /**
     * Updates the flag consulted by enterServiceMode and forwards the state to the fragment.
     */
    public void setCarBlocked(boolean isBlocked) {
        this.serviceModeBlocked = isBlocked;
        carBlockListener.blockCar(isBlocked);
    }

    /**
     * Run is checked first, then on, then off, so runState on with onOffState off lights only the
     * run lamp. If none of the three checks matches, the lamps keep their previous values.
     */
    public void updateIgnitionIndicators(CANItemState onOffState, CANItemState runState) {
        if (runState.on()) {
            setIndicators(false, false, true);
        } else if (onOffState.on()) {
            setIndicators(false, true, false);
        } else if (onOffState.off()) {
            setIndicators(true, false, false);
        }
    }


    /**
     * The up-right slot holds the lock icon and down-right the unlock icon. lockState off
     * highlights lock, on highlights unlock, and any other state clears both highlights;
     * handleStatusReply passes the unlock state, so off means locked.
     */
    public void updateLockIcons(CANItemState lockState) {
        LinearLayout unlockLayout = controllerLayout.getLlButtonUpRight();
        LinearLayout lockLayout = controllerLayout.getLlButtonDownRight();

        View unlockButton = controllerLayout.getButtonForLayout(unlockLayout);
        View lockButton = controllerLayout.getButtonForLayout(lockLayout);

        if (lockState.off()) {
            unlockButton.setBackgroundResource(R.drawable.new_lock_sm_on);
            lockButton.setBackgroundResource(R.drawable.new_unlock_sm);
           } else if (lockState.on()) {
            unlockButton.setBackgroundResource(R.drawable.new_lock_sm);
            lockButton.setBackgroundResource(R.drawable.new_unlock_sm_on);
             } else {
            unlockButton.setBackgroundResource(R.drawable.new_lock_sm);
            lockButton.setBackgroundResource(R.drawable.new_unlock_sm);
        }
     }

    public void updatePinIndicator(boolean isEnabled) {
        controllerLayout.setPinIndicator(isEnabled);
    }

    /**
     * Swaps the reload button for the spinner while requests are pending. INVISIBLE keeps both in
     * the layout, so neither shifts the other.
     */
    private void setReloadProgressVisible(boolean visible) {
        controllerLayout.getReloadButton().setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        controllerLayout.getReloadProgress().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * doorLock true locks and false unlocks; demo mode applies it locally after one second instead
     * of sending.
     */
    private void sendDoorLock(boolean doorLock) {
        mProgressState.retain();

        if (AppSettings.isDemoMode()) {
            new Handler().postDelayed(() -> applyLockLocal(doorLock), 1 * 1000);
        } else {
            mqttProcessor.lockDoor(doorLock, result -> handleLockReply(doorLock, result));
        }
    }

    /**
     * Stores the demo lock flag and maps a lock to CCS_OFF, the same mapping a status reply's
     * unlock state gives, so the lock icon lights.
     */
    private void applyLockLocal(boolean doorLock) {
        mProgressState.release();
        vibrator.vibrate(ONE_SECOND_MILLIS);

        AppSettings.INSTANCE.setDemoLocked(doorLock);

        updateLockIcons(doorLock ? CANItemState.CCS_OFF : CANItemState.CCS_ON);
    }

    /**
     * router carries the doorLock value from sendDoorLock. Vibration confirms only a result that
     * matches the request: a lock answered with DOOR_LOCK vibrates, while a lock answered with any
     * other result just shows that result's footer text. The failed-reply icon check runs on both
     * branches.
     */
    private void handleLockReply(boolean router, MqttResult result) {
        mProgressState.release();

        if (result.getRestResult() != RestResult.RR_SUCCESS) {
            showFooterResId(result.getRestResult().getResId());
        } else {
            CommandResult commandResult = result.getCommandResult();

            boolean shouldVibrate =
                    (commandResult == CommandResult.DOOR_LOCK && router) ||
                            (commandResult == CommandResult.DOOR_UNLOCK && !router);

            if (shouldVibrate) {
                vibrator.vibrate(ONE_SECOND_MILLIS);
            }

            showFooterText(commandResult.getTextResource().getString(controllerLayout.getContext()));
        }
        applyFailedReplyIcons(result.getReply());
    }

    /**
     * Shows the text in the footer and schedules it to clear ten seconds later.
     */
    public void showFooterText(String resultText) {
        TextView footerText = controllerLayout.getTxFooterText();

        footerText.setText(resultText);
        clearTextAfterDelay(footerText, 10000);
    }

    private void showFooterResId(int resId) {
        TextView footerText = controllerLayout.getTxFooterText();

        footerText.setText(resId);
        clearTextAfterDelay(footerText, 10000);
    }

    /**
     * A result code of 242 from a status, service mode or door lock reply counts as failed; other
     * reply types and null never do. When the current device's type is ATLAS, a failure resets
     * both lock icons to plain and turns off all three ignition lamps.
     */
    private void applyFailedReplyIcons(AuthorReply reply) {
        boolean failedAuthorReply = false;

        if (reply instanceof CANGetStatusReply) {
            failedAuthorReply = reply.result() == 242;
        } else if (reply instanceof CANSetServiceModeReply) {
            failedAuthorReply = reply.result() == 242;
        } else if (reply instanceof DoorLockReply) {
            failedAuthorReply = reply.result() == 242;
        }

        if (failedAuthorReply && user.currentDevice().deviceType() == Device.Type.ATLAS) {
            controllerLayout.getButtonForLayout(controllerLayout.getLlButtonDownRight()).setBackgroundResource(R.drawable.new_unlock_sm);
            controllerLayout.getButtonForLayout(controllerLayout.getLlButtonUpRight()).setBackgroundResource(R.drawable.new_lock_sm);

            setIndicators(false, false, false);
        }
    }

    /**
     * The duration comes from default shared preferences, 15 when unset, and is narrowed to a
     * byte, so only values from -128 to 127 pass unchanged. run true starts the engine and false
     * stops it.
     */
    private void startEngineCommand(Context context, boolean run) {
        byte duration = (byte) PreferenceManager.getDefaultSharedPreferences(context).getInt("default_autostart_duration", 15);

        mProgressState.retain();

        if (AppSettings.isDemoMode()) {
            // One Handler posts both demo steps, so the second runs on the same looper after the
            // first.
            final Handler handler = new Handler();
            handler.postDelayed(() -> startEngineDelayed(handler, run), 1 * 1000);
        } else {
            mqttProcessor.startEngine(run, duration, result -> handleEngineStartReply(context, result));
        }
    }

    /**
     * First demo step: it lights the accessory lamp for a second before the final state.
     */
    private void startEngineDelayed(Handler ignition, boolean run) {
        setIndicators(false, true, false);
        ignition.postDelayed(() -> applyServiceModeLocal(run), 1 * 1000);
    }

    /**
     * Final demo engine step, two seconds after the request. run true lights run and shows the
     * running buttons; false lights off and returns to the idle start button.
     */
    private void applyServiceModeLocal(boolean run) {
        mProgressState.release();

        setIndicators(!run, false, run);

        vibrator.vibrate(ONE_SECOND_MILLIS);

        AppSettings.INSTANCE.setDemoEngineRunning(run);

        if (run) {
            showEngineRunningButtons();
        } else {
            showIdleEngineState();
        }
    }

    /**
     * A non-success REST result shows only its message. Otherwise ENGINE_STARTED switches to the
     * running buttons and vibrates, ENGINE_STOPPED vibrates and returns to idle, and any other
     * non-null result shows its text. The second block then sets footer text for every non-started
     * result, or the REST message when there is no command result.
     */
    private void handleEngineStartReply(Context context, MqttResult result) {
        mProgressState.release();

        if (result.getRestResult() != RestResult.RR_SUCCESS) {
            showFooterResId(result.getRestResult().getResId());
        } else {
            if (result.getCommandResult() == CommandResult.ENGINE_STARTED) {
                showEngineRunningButtons();
                vibrator.vibrate(ONE_SECOND_MILLIS);
            } else if (result.getCommandResult() == CommandResult.ENGINE_STOPPED) {
                vibrator.vibrate(ONE_SECOND_MILLIS);
                showIdleEngineState();
            } else if (result.getCommandResult() != null) {
                showFooterText(result.getCommandResult().getTextResource().getString(context));
            }

            if (result.getCommandResult() != null) {
                if (result.getCommandResult() != CommandResult.ENGINE_STARTED) {
                    showFooterText(result.getCommandResult().getTextResource().getString(context));
                }
            } else {
                showFooterResId(result.getRestResult().getResId());
            }
        }
    }

    /**
     * Does nothing when no timer is set.
     */
    private void cancelAutostartTimer() {
        if (autostartTimer != null) {
            autostartTimer.cancel();
            autostartTimer = null;
        }
    }

    /**
     * While the car is blocked, the fragment asks for confirmation, and on confirmation
     * enterServiceModeFromParent unblocks first; otherwise the request goes straight out. The
     * parent fragment must be a ContainerFragment or the cast throws.
     */
    private Unit enterServiceMode(ControllerFragment fragment) {
        if (serviceModeBlocked) {
            fragment.showServiceModeOnBlockedImmoRequest(() -> enterServiceModeFromParent(fragment));
        } else {
            setServiceModeRequest((ContainerFragment) fragment.getParentFragment());
        }

        return Unit.INSTANCE;
    }

    private Unit enterServiceModeFromParent(ControllerFragment fragment) {
        ContainerFragment parentFragment = (ContainerFragment) fragment.getParentFragment();
        return startServiceModeFor(parentFragment);
    }

    /**
     * Sends the unblock and the service mode request back to back without waiting for the unblock
     * reply; each retains progress separately.
     */
    private Unit startServiceModeFor(ContainerFragment parentFragment) {
        blockCar(false);
        setServiceModeRequest(parentFragment);
        return Unit.INSTANCE;
    }

    /**
     * Goes through the processor even in demo mode, since there is no demo branch; the reply
     * handler receives the container so it can switch its mode.
     */
    private void setServiceModeRequest(ContainerFragment fragment) {
        mProgressState.retain();
        mqttProcessor.setServiceMode(true, result -> handleServiceModeReply(fragment, result));
    }

    /**
     * Success means demo mode or a CAN_STATUS_RECEIVED result; the container is then set to
     * SERVICE and redrawn. Otherwise the footer shows the reason and the failed-reply icon check
     * runs.
     */
    private void handleServiceModeReply(ContainerFragment fragment, MqttResult result) {
        mProgressState.release();

        CommandResult cmdResult = result.getCommandResult();

        if (AppSettings.isDemoMode() || cmdResult == CommandResult.CAN_STATUS_RECEIVED) {
            vibrator.vibrate(ONE_SECOND_MILLIS);

            fragment.setServiceMode(ServiceModeState.SERVICE);
            fragment.updateFragment();

        } else {
            if (cmdResult != null) {
                showFooterText(cmdResult.getTextResource().getString(controllerLayout.getContext()));
            } else {
                showFooterResId(result.getRestResult().getResId());
             }

            applyFailedReplyIcons(result.getReply());
         }
    }

    /**
     * A successful reply updates the lock icons, block state and ignition lamps, broadcasts the
     * service mode state locally, and copies the door flags. Otherwise, a successful REST call
     * must carry a command result (requireNonNull throws if not), whose text goes to the footer;
     * if the REST call failed, its message is shown instead. The reply is cast to
     * CANGetStatusReply, so another type throws here.
     */
    private void handleStatusReply(Context context, MqttResult result) {
        mProgressState.release();

        CANGetStatusReply statusReply = (CANGetStatusReply) result.getReply();

        if (statusReply != null && statusReply.isSuccess()) {
            // Ignition arrives as a raw value and is converted; the engine and lock values already
            // come as states.
            CANItemState ignitionState = CANItemState.fromValue(statusReply.ignitionOn());
            CANItemState engineState = statusReply.engineState();
            CANItemState lockState = statusReply.unlockState();

            updateLockIcons(lockState);

            setCarBlocked(statusReply.isBlocked());

            updateIgnitionIndicators(ignitionState, engineState);

            ServiceModeState serviceModeState = statusReply.serviceModeState();

            Intent intent = new Intent("MESSAGE_SERVICE_STATE");
            // Receivers listen for action MESSAGE_SERVICE_STATE and read the extra
            // serviceUpdateKey; the cast throws unless ServiceModeState is Parcelable.
            intent.putExtra("serviceUpdateKey", (Parcelable) serviceModeState);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            updateDoorIndicators(statusReply);
        } else {
            if (result.getRestResult() == RestResult.RR_SUCCESS) {
                CommandResult commandResult = result.getCommandResult();
                Objects.requireNonNull(commandResult);

                showFooterText(commandResult.getTextResource().getString(context));
            } else {
                showFooterText(context.getString(result.getRestResult().getResId()));
            }
        }
        applyFailedReplyIcons(result.getReply());
    }

    /**
     * Demo refresh: it shows the stored demo lock state and, since both passed states are off,
     * lights only the off lamp.
     */
    private void applyDefaultState() {
        mProgressState.release();

        updateLockIcons(AppSettings.INSTANCE.isDemoUnlocked() ? CANItemState.CCS_ON : CANItemState.CCS_OFF);

        updateIgnitionIndicators(CANItemState.CCS_OFF, CANItemState.CCS_OFF);
    }

    private void engineOnAction(TabActivity activity) {
        startEngineCommand(activity, true);
    }

    private void engineOffAction(TabActivity activity) {
        startEngineCommand(activity, false);
    }

    private void lockDoors() {
        sendDoorLock(true);
    }

    private void unlockDoors() {
        sendDoorLock(false);
    }

    /**
     * Entry for the service button; the PIN check happens in enterServiceModeGuarded.
     */
    private void requestServiceMode(ControllerFragment fragment) {
        enterServiceModeGuarded(fragment);
    }

    private void openSettings(TabActivity parent, View source) {
        Intent intent = new Intent(parent, SettingActivity.class);
        intent.putExtra("user", user);
        parent.startActivity(intent);
    }

    private void onReloadClicked(ControllerFragment fragment, View source) {
        refreshStatus(fragment);
    }

    /**
     * When service mode activation is in the security-enabled feature set, enterServiceMode runs
     * from the fragment's PIN callback; otherwise it runs at once.
     */
    private void enterServiceModeGuarded(ControllerFragment fragment) {
        if (securityManager.getFeaturesWithEnabledSecurity().contains(FeatureFlag.SERVICE_MODE_ACTIVATION)) {
            fragment.requestPinCodeAuth(() -> proceedAfterPin(fragment));
        } else {
            enterServiceMode(fragment);
        }
    }

    private Unit proceedAfterPin(ControllerFragment fragment) {
        return enterServiceMode(fragment);
    }


    /**
     * apply writes asynchronously, but SharedPreferences updates its in-memory values first, so
     * the getters below see the new positions at once.
     */
    private void savePositions(int upLeft, int downLeft, int upRight, int downRight) {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("up_left", upLeft);
        editor.putInt("down_left", downLeft);
        editor.putInt("up_right", upRight);
        editor.putInt("down_right", downRight);

        editor.apply();
    }

    /**
     * Returns 0 when unset, which setupButtonLayout treats as hidden.
     */
    private int getSavedUpLeft() {
        return preferences.getInt("up_left", 0);
    }

    private int getSavedDownLeft() {
        return preferences.getInt("down_left", 0);
    }

    private int getSavedUpRight() {
        return preferences.getInt("up_right", 0);
    }

    private int getSavedDownRight() {
        return preferences.getInt("down_right", 0);
    }

    /**
     * The parameters map to the off, accessory (ign) and run lamps in that order.
     */
    private void setIndicators(boolean offState, boolean acc, boolean ignition) {
        controllerLayout.setOffIndicator(offState);
        controllerLayout.setIgnIndicator(acc);
        controllerLayout.setRunIndicator(ignition);
    }

    /**
     * Shows the second stop button at once, replaces any running countdown, and ticks once a
     * minute.
     */
    public void startAutostartTimer(int timeInMinutes, AutostartCallback callback) {
        controllerLayout.getStartButton().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton2().setVisibility(View.VISIBLE);
        controllerLayout.getImgbStopbutton().setVisibility(View.INVISIBLE);

        if (autostartTimer != null) {
            autostartTimer.cancel();
            autostartTimer = null;
        }

        // formatMinutes truncates, and the extra 50 ms keeps the first tick on the full value: 15
        // minutes gives 900050 ms and shows "- 15 ", where a tick just under 900000 would show 14.
        long durationMillis = timeInMinutes * 60000L + 50;

        autostartTimer = new CountDownTimer(durationMillis, 60000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick switches from the second stop button to the first and shows the
                // minutes left.
                controllerLayout.getStartButton().setVisibility(View.INVISIBLE);
                controllerLayout.getImgbStopbutton2().setVisibility(View.INVISIBLE);
                controllerLayout.getImgbStopbutton().setVisibility(View.VISIBLE);

                String minText = formatMinutes(millisUntilFinished);

                controllerLayout.getAutostartTimeText().setText(minText);
                controllerLayout.getAutostartTimeText().setVisibility(View.VISIBLE);
                controllerLayout.getAutostartMinText().setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                controllerLayout.getAutostartTimeText().setVisibility(View.INVISIBLE);
                controllerLayout.getAutostartMinText().setVisibility(View.INVISIBLE);
                controllerLayout.getStartButton().setVisibility(View.VISIBLE);
                controllerLayout.getImgbStopbutton().setVisibility(View.INVISIBLE);
                controllerLayout.getImgbStopbutton2().setVisibility(View.INVISIBLE);

                // The callback may be null; the layout is already back to the start button before
                // it runs.
                if (callback != null) {
                    callback.onTimerFinished();
                }
            }

        }.start();
    }

    /**
     * Whole minutes left, truncated but at least 1: 119999 ms gives 1, and 59999 ms gives 0, which
     * is shown as 1. intValueExact throws ArithmeticException if the total does not fit an int.
     */
    private String formatMinutes(long millisUntilFinished) {
        long total = millisUntilFinished / 1000 / 60;
        int rounded = new BigDecimal(total).intValueExact();
        int display = (rounded == 0) ? 1 : rounded;

        return "- " + display + " ";
    }

    // Ищет Activity, разворачивая цепочку ContextWrapper
    private Activity findActivity(Context context) {
        // Unwraps nested ContextWrappers until an Activity is found, and returns null when the
        // chain ends at a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Positions 1 (service), 3 (lock) and 4 (unlock) get an icon, a size and a touch listener on
     * both the layout and its inner button. Position 0 clears the background; position 5 and any
     * other number leave the button as it is, because only positions with a listener are applied.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupButtonLayout(LinearLayout layout, int buttonPosition) {
        int resId = 0;
        int widthRes = 0;
        int heightRes = 0;
        View.OnTouchListener onTouchListener = null;

        View button = controllerLayout.getButtonForLayout(layout);

        switch (buttonPosition) {
            case 3: // LOCK
                resId = R.drawable.new_lock_sm;
                widthRes = R.dimen.button_lock_width;
                heightRes = R.dimen.button_lock_height;
                onTouchListener = lockButtonTouch.getTouchListener();
                break;
            case 4: // UNLOCK
                resId = R.drawable.new_unlock_sm;
                widthRes = R.dimen.button_unlock_width;
                heightRes = R.dimen.button_unlock_height;
                onTouchListener = unlockButtonTouch.getTouchListener();
                break;
            case 5: // MORE
                resId = R.drawable.ic_more;
                break;
            case 0: // HIDDEN
                button.setBackground(null);
                break;
        }

        // Service is checked after the switch, with the same effect a case would have.
        if (buttonPosition == 1) { // SERVICE
            resId = R.drawable.new_service_sm;
            widthRes = R.dimen.button_service_width;
            heightRes = R.dimen.button_service_height;
            onTouchListener = serviceButtonTouch.getTouchListener();
        }

        if (onTouchListener != null) {
            button.setBackgroundResource(resId);
            layout.setOnTouchListener(onTouchListener);
            button.setOnTouchListener(onTouchListener);

            // Sizes come from dimension resources in pixels; the button's layout params must
            // already exist.
            ViewGroup.LayoutParams params = button.getLayoutParams();
            params.width  = button.getContext().getResources().getDimensionPixelSize(widthRes);
            params.height = button.getContext().getResources().getDimensionPixelSize(heightRes);
            button.setLayoutParams(params);
        }
    }

    /**
     * Both the layout and its inner button get the listener, so a tap on either is handled.
     */
    public void setDownLeftClickListener(View.OnClickListener onClickListener) {
        controllerLayout.getLlButtonDownLeft().setOnClickListener(onClickListener);
        controllerLayout.getButDownLeft().setOnClickListener(onClickListener);
    }

    /**
     * Slots show buttons only once savePositions has stored their positions; a slot with no saved
     * value reads 0 and is cleared.
     */
    public void applySavedPositions() {
        setupButtonLayout(controllerLayout.getLlButtonUpLeft(), getSavedUpLeft());
        setupButtonLayout(controllerLayout.getLlButtonDownLeft(), getSavedDownLeft());
        setupButtonLayout(controllerLayout.getLlButtonUpRight(), getSavedUpRight());
        setupButtonLayout(controllerLayout.getLlButtonDownRight(), getSavedDownRight());
    }

    /**
     * Same end state as the countdown's onFinish, but without calling its callback.
     */
    public void showIdleEngineState() {
        if (autostartTimer != null) {
            autostartTimer.cancel();
            autostartTimer = null;
        }

        controllerLayout.getAutostartTimeText().setVisibility(View.INVISIBLE);
        controllerLayout.getAutostartMinText().setVisibility(View.INVISIBLE);
        controllerLayout.getStartButton().setVisibility(View.VISIBLE);
        controllerLayout.getImgbStopbutton().setVisibility(View.INVISIBLE);
        controllerLayout.getImgbStopbutton2().setVisibility(View.INVISIBLE);
    }

    public void resetTouchHandlers() {
        startButtonTouch.reset();
        stopButtonTouch.reset();
        lockButtonTouch.reset();
        unlockButtonTouch.reset();
        serviceButtonTouch.reset();
    }
}
