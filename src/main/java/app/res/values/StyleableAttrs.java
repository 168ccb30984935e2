/*
 * Every int[] is a styleable array for obtainStyledAttributes, and the int fields after it are
 * indices into the TypedArray that array returns. An index is valid only with its own array.
 */
package app.res.values;

import com.elnetia.android.gp.R;

/**
 * The app's styleable arrays and attribute indices under the names the widgets read them by.
 */
public final class StyleableAttrs {
    /**
     * CommonButton's indices carry no prefix. For example, text, textColor and iconSize must be
     * read from a TypedArray obtained with CommonButton, not with HintView or DropdownEntry.
     */
    public static final int[] CommonButton = R.styleable.CommonButton;
    public static final int text = R.styleable.CommonButton_text;
    public static final int descriptionText = R.styleable.CommonButton_descriptionText;
    public static final int numberTag = R.styleable.CommonButton_numberTag;
    public static final int textAppearance = R.styleable.CommonButton_textAppearance;
    public static final int descriptionTextAppearance = R.styleable.CommonButton_descriptionTextAppearance;
    public static final int textColor = R.styleable.CommonButton_textColor;
    public static final int iconSize = R.styleable.CommonButton_iconSize;
    public static final int iconTint = R.styleable.CommonButton_iconTint;
    public static final int numberTagTint = R.styleable.CommonButton_numberTagTint;
    public static final int startIcon = R.styleable.CommonButton_startIcon;
    public static final int endIcon = R.styleable.CommonButton_endIcon;

    /**
     * HintView's indices carry the HintView_ prefix; HintView_textColor is unrelated to
     * CommonButton's textColor.
     */
    public static final int[] HintView = R.styleable.HintView;
    public static final int HintView_background = R.styleable.HintView_background;
    public static final int HintView_hint = R.styleable.HintView_hint;
    public static final int HintView_textColor = R.styleable.HintView_textColor;
    public static final int HintView_iconColor = R.styleable.HintView_iconColor;

    /**
     * ProgressButton_loading is the attribute read for the loading state; buttonText and
     * loadingText are the two labels it switches between.
     */
    public static final int[] ProgressButton = R.styleable.ProgressButton;
    public static final int ProgressButton_buttonText = R.styleable.ProgressButton_buttonText;
    public static final int ProgressButton_loadingText = R.styleable.ProgressButton_loadingText;
    public static final int ProgressButton_progressColor = R.styleable.ProgressButton_progressColor;
    public static final int ProgressButton_textAppearance = R.styleable.ProgressButton_textAppearance;
    public static final int ProgressButton_textColor = R.styleable.ProgressButton_textColor;
    public static final int ProgressButton_loading = R.styleable.ProgressButton_loading;

    /**
     * A single attribute: the index of textAppearance within SimpleDescriptionListView.
     */
    public static final int[] SimpleDescriptionListView = R.styleable.SimpleDescriptionListView;
    public static final int SimpleDescriptionListView_textAppearance = R.styleable.SimpleDescriptionListView_textAppearance;

    /**
     * The field names start in lower case, but they point to the LoadingViewNew styleable and its
     * progressColor attribute.
     */
    public static final int[] loadingViewNew = R.styleable.LoadingViewNew;
    public static final int loadingViewNewProgressColor = R.styleable.LoadingViewNew_progressColor;

    /**
     * The border width and colour attributes of the circular image view.
     */
    public static final int[] CircleImageView = R.styleable.CircleImageView;
    public static final int CircleImageView_borderWidth = R.styleable.CircleImageView_borderWidth;
    public static final int CircleImageView_borderColor = R.styleable.CircleImageView_borderColor;

    /**
     * Read together by the bubble view. BubbleView_tail matches the tail backgrounds listed among
     * the drawable ids.
     */
    public static final int[] BubbleView = R.styleable.BubbleView;
    public static final int BubbleView_showClose = R.styleable.BubbleView_showClose;
    public static final int BubbleView_title = R.styleable.BubbleView_title;
    public static final int BubbleView_description = R.styleable.BubbleView_description;
    public static final int BubbleView_showDescription = R.styleable.BubbleView_showDescription;
    public static final int BubbleView_tail = R.styleable.BubbleView_tail;

    public static final int[] DropdownEntry = R.styleable.DropdownEntry;
    /**
     * The first four indices point to framework android: attributes declared in the styleable, so
     * layouts set them as android:background and the like. Icon tint and size are the app's own
     * attributes.
     */
    public static final int DropdownEntry_background = R.styleable.DropdownEntry_android_background;
    public static final int DropdownEntry_textAppearance = R.styleable.DropdownEntry_android_textAppearance;
    public static final int DropdownEntry_textColor = R.styleable.DropdownEntry_android_textColor;
    public static final int DropdownEntry_text = R.styleable.DropdownEntry_android_text;
    public static final int DropdownEntry_iconTint = R.styleable.DropdownEntry_iconTint;
    public static final int DropdownEntry_iconSize = R.styleable.DropdownEntry_iconSize;

    /**
     * Holds only the framework android:text attribute.
     */
    public static final int[] ItemToggleView = R.styleable.ItemToggleView;
    public static final int ItemToggleView_android_text = R.styleable.ItemToggleView_android_text;
}
