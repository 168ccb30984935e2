/*
 * Wraps the fh_howtoplay_dialog layout and keeps a final reference to each of its views: a close
 * button, six images, seven texts, a title, an inner ConstraintLayout and a ScrollView. Both
 * inflate overloads produce a root view and pass it to bind, and a caller can also call bind
 * directly with a root it already has. bind looks up every child by id and builds the instance
 * only when all of them exist. If any single view is absent, bind throws instead of returning a
 * partly filled binding.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances do not change once built. Every field except rootView is a descendant found under
 * rootView, and rootView must be a ConstraintLayout because bind casts it.
 */
public final class FhHowtoplayDialogBinding implements  ViewBinding {
    /**
     * This is the same view that was passed to bind, and getRoot returns it unchanged.
     */
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final FloatingActionButton fabClose;
    @NonNull
    public final AppCompatImageView htpImage1;
    @NonNull
    public final AppCompatImageView htpImage2;
    @NonNull
    public final AppCompatImageView htpImage3;
    @NonNull
    public final AppCompatImageView htpImage4;
    @NonNull
    public final AppCompatImageView htpImage5;
    @NonNull
    public final AppCompatImageView htpImage6;
    @NonNull
    public final AppCompatTextView htpText1;
    @NonNull
    public final AppCompatTextView htpText2;
    @NonNull
    public final AppCompatTextView htpText3;
    @NonNull
    public final AppCompatTextView htpText4;
    @NonNull
    public final AppCompatTextView htpText5;
    @NonNull
    public final AppCompatTextView htpText6;
    @NonNull
    public final AppCompatTextView htpText7;
    @NonNull
    public final ConstraintLayout layHowTo;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final AppCompatTextView title;
    /**
     * Stores the given views without checking them. bind is the path that ensures none is null and
     * that all come from one root.
     */
    public FhHowtoplayDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull FloatingActionButton fabClose, @NonNull AppCompatImageView htpImage1,
            @NonNull AppCompatImageView htpImage2, @NonNull AppCompatImageView htpImage3,
            @NonNull AppCompatImageView htpImage4, @NonNull AppCompatImageView htpImage5,
            @NonNull AppCompatImageView htpImage6, @NonNull AppCompatTextView htpText1,
            @NonNull AppCompatTextView htpText2, @NonNull AppCompatTextView htpText3,
            @NonNull AppCompatTextView htpText4, @NonNull AppCompatTextView htpText5,
            @NonNull AppCompatTextView htpText6, @NonNull AppCompatTextView htpText7,
            @NonNull ConstraintLayout layHowTo, @NonNull ScrollView scrollView,
            @NonNull AppCompatTextView title) {
        this.rootView = rootView;
        this.fabClose = fabClose;
        this.htpImage1 = htpImage1;
        this.htpImage2 = htpImage2;
        this.htpImage3 = htpImage3;
        this.htpImage4 = htpImage4;
        this.htpImage5 = htpImage5;
        this.htpImage6 = htpImage6;
        this.htpText1 = htpText1;
        this.htpText2 = htpText2;
        this.htpText3 = htpText3;
        this.htpText4 = htpText4;
        this.htpText5 = htpText5;
        this.htpText6 = htpText6;
        this.htpText7 = htpText7;
        this.layHowTo = layHowTo;
        this.scrollView = scrollView;
        this.title = title;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent, so the layout attributes on the root XML element produce no
     * layout params until the caller adds the view somewhere.
     */
    @NonNull
    public static FhHowtoplayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FhHowtoplayDialogBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root, because attachToRoot is always
        // false here. Attaching is done separately below, so if attachToParent is true, parent
        // must not be null or addView throws.
        View root = inflater.inflate(R.layout.fh_howtoplay_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind searches only below root, so it works the same whether or not root was just added
        // to parent.
        return bind(root);
    }

    @NonNull
    public static FhHowtoplayDialogBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a break it still holds the id that failed,
        // and the code after the block turns that id into a name.
        int id;
        // Any break skips the return and goes straight to the throw. The checks run in field
        // order, so only the first absent view is reported: if htpImage3 and title were both
        // absent, the message would name htpImage3.
        missingId: {
            id = R.id.fabClose;
            FloatingActionButton fabClose = ViewBindings.findChildViewById(rootView, id);
            if (fabClose == null) {
                break missingId;
            }

            id = R.id.htpImage1;
            AppCompatImageView htpImage1 = ViewBindings.findChildViewById(rootView, id);
            if (htpImage1 == null) {
                break missingId;
            }

            id = R.id.htpImage2;
            AppCompatImageView htpImage2 = ViewBindings.findChildViewById(rootView, id);
            if (htpImage2 == null) {
                break missingId;
            }

            id = R.id.htpImage3;
            AppCompatImageView htpImage3 = ViewBindings.findChildViewById(rootView, id);
            if (htpImage3 == null) {
                break missingId;
            }

            id = R.id.htpImage4;
            AppCompatImageView htpImage4 = ViewBindings.findChildViewById(rootView, id);
            if (htpImage4 == null) {
                break missingId;
            }

            id = R.id.htpImage5;
            AppCompatImageView htpImage5 = ViewBindings.findChildViewById(rootView, id);
            if (htpImage5 == null) {
                break missingId;
            }

            id = R.id.htpImage6;
            AppCompatImageView htpImage6 = ViewBindings.findChildViewById(rootView, id);
            if (htpImage6 == null) {
                break missingId;
            }

            id = R.id.htpText1;
            AppCompatTextView htpText1 = ViewBindings.findChildViewById(rootView, id);
            if (htpText1 == null) {
                break missingId;
            }

            id = R.id.htpText2;
            AppCompatTextView htpText2 = ViewBindings.findChildViewById(rootView, id);
            if (htpText2 == null) {
                break missingId;
            }

            id = R.id.htpText3;
            AppCompatTextView htpText3 = ViewBindings.findChildViewById(rootView, id);
            if (htpText3 == null) {
                break missingId;
            }

            id = R.id.htpText4;
            AppCompatTextView htpText4 = ViewBindings.findChildViewById(rootView, id);
            if (htpText4 == null) {
                break missingId;
            }

            id = R.id.htpText5;
            AppCompatTextView htpText5 = ViewBindings.findChildViewById(rootView, id);
            if (htpText5 == null) {
                break missingId;
            }

            id = R.id.htpText6;
            AppCompatTextView htpText6 = ViewBindings.findChildViewById(rootView, id);
            if (htpText6 == null) {
                break missingId;
            }

            id = R.id.htpText7;
            AppCompatTextView htpText7 = ViewBindings.findChildViewById(rootView, id);
            if (htpText7 == null) {
                break missingId;
            }

            id = R.id.layHowTo;
            ConstraintLayout layHowTo = ViewBindings.findChildViewById(rootView, id);
            if (layHowTo == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root that is not a ConstraintLayout
            // fails here with ClassCastException instead of the missing-view error.
            return new FhHowtoplayDialogBinding((ConstraintLayout) rootView, fabClose, htpImage1,
                    htpImage2, htpImage3, htpImage4, htpImage5, htpImage6, htpText1, htpText2,
                    htpText3, htpText4, htpText5, htpText6, htpText7, layHowTo, scrollView, title);
        }
        // Reached only through a break. getResourceName gives the package-qualified name of the
        // failing id, for use in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
