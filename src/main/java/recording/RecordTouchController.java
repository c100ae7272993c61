/*
 * Turns a press-and-hold on a view into a timed recording trigger. On touch down it shows the
 * countdown views on the ControllerLayout and starts a 1600 ms timer that ticks every 200 ms and
 * updates a 3-2-1 label. When the timer completes, it fires RecordCallback.onRecordFinished.
 * Straying more than 40 pixels, lifting the finger or a cancel event before then stops the timer
 * and hides the views, so the callback does not fire. cancelCountdown and reset let outside code
 * abort the same state.
 */
package recording;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;

import com.alrorio.author.connect.views.customview.ControllerLayout;

public class RecordTouchController {

    private final ControllerLayout layout;
    private final RecordCallback callback;

    /**
     * Set on each touch down and nulled by cancelCountdown; ACTION_UP only cancels it and keeps
     * the reference.
     */
    private CountDownTimer countDownTimer;
    private final Chronometer chronometer;

    /**
     * Offset of the press from the chronometer base. For example, base 1000 and a press at 5000
     * give startTime 4000; a release at 6200 gives elapsed 5200 and duration 1200, the
     * milliseconds the press lasted.
     */
    private long startTime;

    /**
     * Null while no press is tracked; ACTION_MOVE checks it before testing the tolerance.
     */
    private TouchPoint touchPoint = null;

    public interface RecordCallback {
        void onRecordFinished();
    }

    public RecordTouchController(Context context, ControllerLayout layout, RecordCallback callback) {
        this.chronometer = new Chronometer(context);
        this.layout = layout;
        this.callback = callback;
    }

    public View.OnTouchListener getTouchListener() {
        return touchListener;
    }

    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Coordinates relative to the touched view are truncated to whole pixels before the
            // tolerance check.
            int x = (int) event.getX();
            int y = (int) event.getY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // A fresh ticker for each press; its start value of 3 and 1600 ms span match
                    // the timer below.
                    CountdownTicker displayer = new CountdownTicker(3, 1600);
                    touchPoint = new TouchPoint(x, y);

                    layout.getTxTime().setVisibility(View.VISIBLE);
                    layout.getImgvBigRec().setVisibility(View.VISIBLE);
                    layout.getLlTextTime().setVisibility(View.VISIBLE);

                    // onFinish hides the countdown views before it notifies the callback.
                    countDownTimer = new CountDownTimer(1600, 200) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            displayer.onTick2(millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            layout.getTxTime().setVisibility(View.INVISIBLE);
                            layout.getImgvBigRec().setVisibility(View.INVISIBLE);
                            layout.getLlTextTime().setVisibility(View.INVISIBLE);

                            callback.onRecordFinished();
                        }
                    }.start();

                    chronometer.start();
                    startTime = SystemClock.elapsedRealtime() - chronometer.getBase();
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (touchPoint != null) {
                        // Leaving the box on either axis, for example moving from (100,100) to
                        // (141,100), aborts the countdown and forgets the press, so later moves in
                        // this gesture do nothing until the next ACTION_DOWN.
                        if (!touchPoint.isWithinTolerance(x, y)) {
                            cancelCountdown();
                            touchPoint.clear();
                            touchPoint = null;
                        }
                    }
                    break;


                // Cancel and up share one path. Releasing before 1600 ms cancels the timer, so
                // onRecordFinished does not fire.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (touchPoint != null) {
                        touchPoint.clear();
                        touchPoint = null;
                    }

                    layout.getTxTime().setVisibility(View.INVISIBLE);
                    layout.getImgvBigRec().setVisibility(View.INVISIBLE);
                    layout.getLlTextTime().setVisibility(View.INVISIBLE);

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    long elapsed = SystemClock.elapsedRealtime() - chronometer.getBase();
                    long duration = elapsed - startTime;

                    chronometer.stop();
                    break;
            }
            return true;
        }
    };

    /**
     * The Integer fields let clear drop the origin. Unboxing them after clear would throw, so each
     * clear is followed by nulling touchPoint.
     */
    class TouchPoint {
        Integer startX, startY;
        int tolerance = 40;

        TouchPoint(int x, int y) {
            this.startX = x;
            this.startY = y;
        }

        void clear() {
            startX = null;
            startY = null;
        }

        /**
         * Checks each axis separately, giving a square around the origin: an offset of 40 passes,
         * 41 fails.
         */
        boolean isWithinTolerance(int x, int y) {
            return Math.abs(startX - x) <= tolerance
                    && Math.abs(startY - y) <= tolerance;
        }
    }

    class CountdownTicker {
        // Khởi tạo biến startValue và durationMs trong constructor
        int startValue;
        int durationMs;

        CountdownTicker(int startValue, int durationMs) {
            this.startValue = startValue;
            this.durationMs = durationMs;
        }

        void onTick2(long millisUntilFinished) {
            updateText(millisUntilFinished);
        }

        // Hiển thị số đếm ngược theo thời gian còn lại (mỗi khoảng khoảng 533ms)
        void updateText(long millisUntilFinished) {
            // The bands are open at both ends, so a tick at exactly 533, 1066 or 1600 ms leaves
            // the label unchanged. With startValue 3, 1200 ms remaining shows 3, 800 shows 2, and
            // 300 shows 1.
            if (millisUntilFinished > 0 && millisUntilFinished < 533) {
                layout.getTxTime().setText(String.valueOf(startValue - 2));
            }

            if (millisUntilFinished > 533 && millisUntilFinished < 1066) {
                layout.getTxTime().setText(String.valueOf(startValue - 1));
            }

            if (millisUntilFinished > 1066 && millisUntilFinished < 1600) {
                layout.getTxTime().setText(String.valueOf(startValue));
            }
        }
    }


    /**
     * Does nothing when no countdown is held. Otherwise it hides the views, cancels the timer and
     * clears the reference, so a second call has no effect.
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            layout.getTxTime().setVisibility(View.INVISIBLE);
            layout.getImgvBigRec().setVisibility(View.INVISIBLE);
            layout.getLlTextTime().setVisibility(View.INVISIBLE);

            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Drops any press in progress: the countdown is cancelled, the press origin forgotten and the
     * chronometer stopped, so the next press starts afresh.
     */
    public void reset() {
        cancelCountdown();
        if (touchPoint != null) {
            touchPoint.clear();
            touchPoint = null;
        }
        chronometer.stop();
    }
}
