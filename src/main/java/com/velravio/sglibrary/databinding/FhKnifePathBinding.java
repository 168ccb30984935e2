/*
 * Binds the fh_knife_path layout, whose ConstraintLayout root holds an arrow container, the
 * arrow's image and a target image. The inflate overloads create the root and pass it to bind.
 * bind resolves the three children by id and throws if any of them is absent. The root itself
 * fills both rootView and layKnifePathTop.
 */
package com.velravio.sglibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velravio.sglibrary.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FhKnifePathBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout ivArrow;
    @NonNull
    public final AppCompatImageView ivArrowImage;
    @NonNull
    public final AppCompatImageView ivTarget;
    /**
     * This field is not looked up by id. bind assigns the root to it, so it and rootView are one
     * object, and changes made through either one affect both.
     */
    @NonNull
    public final ConstraintLayout layKnifePathTop;
    public FhKnifePathBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout ivArrow,
            @NonNull AppCompatImageView ivArrowImage, @NonNull AppCompatImageView ivTarget,
            @NonNull ConstraintLayout layKnifePathTop) {
        this.rootView = rootView;
        this.ivArrow = ivArrow;
        this.ivArrowImage = ivArrowImage;
        this.ivTarget = ivTarget;
        this.layKnifePathTop = layKnifePathTop;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FhKnifePathBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FhKnifePathBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching happens below, so attachToParent true
        // with a null parent throws.
        View root = inflater.inflate(R.layout.fh_knife_path, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FhKnifePathBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks with id set to the failing child. The message therefore names
        // the first absent view in the order ivArrow, iv_arrow_image, ivTarget.
        missingId: {
            id = R.id.ivArrow;
            ConstraintLayout ivArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.iv_arrow_image;
            AppCompatImageView ivArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (ivArrowImage == null) {
                break missingId;
            }

            id = R.id.ivTarget;
            AppCompatImageView ivTarget = ViewBindings.findChildViewById(rootView, id);
            if (ivTarget == null) {
                break missingId;
            }

            // The root layout doubles as the knife path container
            ConstraintLayout layKnifePathTop = (ConstraintLayout) rootView;

            // The root is cast once already for layKnifePathTop, so a root that is not a
            // ConstraintLayout fails at that assignment before this constructor is reached.
            return new FhKnifePathBinding((ConstraintLayout) rootView, ivArrow, ivArrowImage,
                    ivTarget, layKnifePathTop);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
