/*
 * Mirrors the styleable attribute arrays of R as public constants, so the custom views read them
 * through one class. Each field holds the same array object as its R.styleable entry, and the
 * class cannot be instantiated.
 */
package app.attrs;

import com.alrorio.author.connect.R;

/**
 * The attribute arrays the custom views read with obtainStyledAttributes. Each is the
 * declare-styleable of the same name (res/values/attrs_views.xml); the views read its entries by
 * index, in the order of the attribute names.
 */
public final class AttrIds {
    /**
     * Each field is assigned once, when the class is initialised, from the R.styleable array with
     * the same name. A new custom view needs both its declare-styleable and a matching field here.
     */
    public static final int[] appAttrs = R.styleable.appAttrs;
    public static final int[] digitsView = R.styleable.digitsView;
    public static final int[] baseTableCell = R.styleable.baseTableCell;
    public static final int[] cellOptionButton = R.styleable.cellOptionButton;
    public static final int[] cellOptionSlider = R.styleable.cellOptionSlider;
    public static final int[] cellOptionSwitch = R.styleable.cellOptionSwitch;
    public static final int[] cellOptionStatus = R.styleable.cellOptionStatus;
    public static final int[] coordinateSetting = R.styleable.coordinateSetting;
    public static final int[] carDriversExpandableCell = R.styleable.carDriversExpandableCell;
    public static final int[] carDriverCell = R.styleable.carDriverCell;
    public static final int[] groupCellsWithCheckbox = R.styleable.groupCellsWithCheckbox;
    public static final int[] countDownTimerView = R.styleable.countDownTimerView;
    public static final int[] datePickerTextView = R.styleable.datePickerTextView;
    public static final int[] simpleInfoItem = R.styleable.simpleInfoItem;
    public static final int[] inputTextWithSquareFields = R.styleable.inputTextWithSquareFields;
    /**
     * The PIn-prefixed fields keep the exact spelling of their declare-styleable names, capitals
     * included.
     */
    public static final int[] PInButtonLikeCheckbox = R.styleable.PInButtonLikeCheckbox;
    public static final int[] PInCellWithSeekBar = R.styleable.PInCellWithSeekBar;
    public static final int[] PInSettingLanguage = R.styleable.PInSettingLanguage;
    public static final int[] PInNotificationEvent = R.styleable.PInNotificationEvent;
    public static final int[] PInSettingPhoneForNotification = R.styleable.PInSettingPhoneForNotification;

    private AttrIds() {
    }
}
