/*
 * Maps the activity_transaction layout onto typed, final view fields so screen code can reach each
 * child without doing its own lookups. The two inflate overloads turn the layout resource into a
 * view tree and pass its root to bind. bind looks up every required child by id in a fixed order
 * and builds the binding only after all of them are found. If any lookup comes back null, bind
 * stops at that id and throws a NullPointerException naming the resource. The root is held
 * privately, and getRoot hands back that same LinearLayout on every call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrimex.android.common_ui.widgets.DropdownEntry;
import com.elnetia.android.gp.R;
import com.elnetia.android.widget.BubbleView;
import com.elnetia.plugin.elmelio.widget.LoadingViewWithHint;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The constructor is private, so instances come only from bind. Each public field is final and set
 * once, so a binding holds the views that existed at bind time and does not follow later changes
 * to the tree.
 */
public final class ActivityTransactionBinding implements ViewBinding {
    /**
     * Typed as LinearLayout because bind casts the root to that class before storing it. It is
     * exposed only through getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final DropdownEntry dateRangeDropdown;

    @NonNull
    public final ConstraintLayout frame;

    @NonNull
    public final ImageButton goBackButton;

    @NonNull
    public final AppCompatImageView helpButton;

    @NonNull
    public final ImageButton homeButton;

    @NonNull
    public final TextView kycReminderHint;

    @NonNull
    public final LoadingViewWithHint loadingView;

    @NonNull
    public final RelativeLayout manualHint;

    @NonNull
    public final TextView manualHintButton;

    @NonNull
    public final TextView manualHintText;

    @NonNull
    public final BubbleView newFeatureAlert;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout titleContainer;

    @NonNull
    public final RelativeLayout transGreyContainer;

    @NonNull
    public final TextView transGreyDetails;

    @NonNull
    public final TextView transGreyTitle;

    @NonNull
    public final TextView transVerifyButton;

    @NonNull
    public final AppCompatImageView transWarnIcon;

    @NonNull
    public final DropdownEntry typeDropdown;

    /**
     * Takes every view already resolved by bind, in field order, and does no lookup or null check
     * of its own. The non-null contract on each field therefore rests entirely on bind.
     */
    private ActivityTransactionBinding(@NonNull LinearLayout rootView, @NonNull DropdownEntry dateRangeDropdown,
            @NonNull ConstraintLayout frame, @NonNull ImageButton goBackButton, @NonNull AppCompatImageView helpButton,
            @NonNull ImageButton homeButton, @NonNull TextView kycReminderHint, @NonNull LoadingViewWithHint loadingView,
            @NonNull RelativeLayout manualHint, @NonNull TextView manualHintButton, @NonNull TextView manualHintText,
            @NonNull BubbleView newFeatureAlert, @NonNull RecyclerView recyclerView, @NonNull ImageView searchIcon,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView title, @NonNull RelativeLayout titleContainer,
            @NonNull RelativeLayout transGreyContainer, @NonNull TextView transGreyDetails,
            @NonNull TextView transGreyTitle, @NonNull TextView transVerifyButton,
            @NonNull AppCompatImageView transWarnIcon, @NonNull DropdownEntry typeDropdown) {
        this.rootView = rootView;
        this.dateRangeDropdown = dateRangeDropdown;
        this.frame = frame;
        this.goBackButton = goBackButton;
        this.helpButton = helpButton;
        this.homeButton = homeButton;
        this.kycReminderHint = kycReminderHint;
        this.loadingView = loadingView;
        this.manualHint = manualHint;
        this.manualHintButton = manualHintButton;
        this.manualHintText = manualHintText;
        this.newFeatureAlert = newFeatureAlert;
        this.recyclerView = recyclerView;
        this.searchIcon = searchIcon;
        this.swipeRefresh = swipeRefresh;
        this.title = title;
        this.titleContainer = titleContainer;
        this.transGreyContainer = transGreyContainer;
        this.transGreyDetails = transGreyDetails;
        this.transGreyTitle = transGreyTitle;
        this.transVerifyButton = transVerifyButton;
        this.transWarnIcon = transWarnIcon;
        this.typeDropdown = typeDropdown;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, layout attributes on the root that
     * need a container's LayoutParams are not applied.
     */
    @NonNull
    public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is still passed to the inflater with attach set to false, so the root's layout
     * params are generated from it. Passing attachToParent true with a null parent fails at
     * addView with a NullPointerException.
     */
    @NonNull
    public static ActivityTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_transaction, parent, false);
        // The root is added by hand rather than by the inflater. Inflating with attach true would
        // return the parent instead of the layout root, and bind needs the root itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any view whose tree carries these ids, not only one produced by inflate. Each cast
     * throws ClassCastException if a view with that id has a different class, and so does the
     * final cast if the root is not a LinearLayout.
     */
    @NonNull
    public static ActivityTransactionBinding bind(@NonNull View rootView) {
        // The id of each lookup is kept so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this labeled block with id still holding the failing id.
        // The return inside is reached only when all twenty-two children are found. Lookups stop
        // at the first gap: if frame is absent, id stays R.id.frame, that name is reported, and
        // the twenty later ids are never checked.
        missingId: {
            id = R.id.dateRangeDropdownEntry;
            // findChildViewById searches the descendants of rootView for the id. The local name
            // differs from the XML id here, so renaming the id means editing this line, not the
            // field.
            DropdownEntry dateRangeDropdown = (DropdownEntry) ViewBindings.findChildViewById(rootView, id);
            if (dateRangeDropdown == null) {
                break missingId;
            }

            id = R.id.frame;
            ConstraintLayout frame = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            id = R.id.goback;
            ImageButton goBackButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (goBackButton == null) {
                break missingId;
            }

            id = R.id.help;
            AppCompatImageView helpButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }

            // This id is taken from another library's R class rather than the app's, so the lookup
            // succeeds only if the layout uses that same resource id.
            id = com.appsflyer.R.id.home;
            ImageButton homeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (homeButton == null) {
                break missingId;
            }

            id = R.id.kyc_reminder_hint;
            TextView kycReminderHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (kycReminderHint == null) {
                break missingId;
            }

            id = R.id.loading;
            LoadingViewWithHint loadingView = (LoadingViewWithHint) ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.manual_hint;
            RelativeLayout manualHint = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (manualHint == null) {
                break missingId;
            }

            id = R.id.manual_hint_btn;
            TextView manualHintButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (manualHintButton == null) {
                break missingId;
            }

            id = R.id.manual_hint_text;
            TextView manualHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (manualHintText == null) {
                break missingId;
            }

            id = R.id.newFeatureAlertView;
            BubbleView newFeatureAlert = (BubbleView) ViewBindings.findChildViewById(rootView, id);
            if (newFeatureAlert == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search;
            ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            // Like the home button, this id comes from another library's R class, so an app-level
            // title id would not be found here.
            id = com.appsflyer.R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_container;
            RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            id = R.id.trans_grey_container;
            RelativeLayout transGreyContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (transGreyContainer == null) {
                break missingId;
            }

            id = R.id.trans_grey_details;
            TextView transGreyDetails = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (transGreyDetails == null) {
                break missingId;
            }

            id = R.id.trans_grey_title;
            TextView transGreyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (transGreyTitle == null) {
                break missingId;
            }

            id = R.id.trans_verify_btn;
            TextView transVerifyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (transVerifyButton == null) {
                break missingId;
            }

            id = R.id.trans_warn;
            AppCompatImageView transWarnIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (transWarnIcon == null) {
                break missingId;
            }

            id = R.id.typeDropdownEntry;
            DropdownEntry typeDropdown = (DropdownEntry) ViewBindings.findChildViewById(rootView, id);
            if (typeDropdown == null) {
                break missingId;
            }

            // The argument order must match the constructor parameters one for one. Many share a
            // type, such as the TextViews, so a swap would still compile and silently bind the
            // wrong view to a field.
            return new ActivityTransactionBinding((LinearLayout) rootView, dateRangeDropdown, frame, goBackButton,
                    helpButton, homeButton, kycReminderHint, loadingView, manualHint, manualHintButton, manualHintText,
                    newFeatureAlert, recyclerView, searchIcon, swipeRefresh, title, titleContainer, transGreyContainer,
                    transGreyDetails, transGreyTitle, transVerifyButton, transWarnIcon, typeDropdown);
        }
        // getResourceName gives the full package:type/name form, which shows exactly which XML id
        // is absent. It throws Resources.NotFoundException if the id has no name in the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
