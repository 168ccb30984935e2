/*
 * Binds one language_item row: a ConstraintLayout holding a language text and a selected-language
 * image. inflate creates the row and passes it to bind. bind checks both ids in order and throws
 * naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elnetia.android.gp.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LanguageItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final TextView language;

    public final AppCompatImageView selectedLanguage;

    private LanguageItemBinding(
            ConstraintLayout rootView,
            TextView language,
            AppCompatImageView selectedLanguage
    ) {
        this.rootView = rootView;
        this.language = language;
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The only inflate overload, so callers always pass an attach flag. With attachToParent true,
     * parent must be non-null because addView is called on it.
     */
    public static LanguageItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so parent only supplies layout params. The attach, if requested,
        // happens below, and the row itself is bound.
        View root = inflater.inflate(R.layout.language_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example: if language resolves but selected_language does not, id holds
     * R.id.selected_language at the break and the message names selected_language.
     */
    public static LanguageItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = R.id.language;
            TextView language = ViewBindings.findChildViewById(rootView, id);
            if (language == null) {
                break missingId;
            }

            id = R.id.selected_language;
            AppCompatImageView selectedLanguage = ViewBindings.findChildViewById(rootView, id);
            if (selectedLanguage == null) {
                break missingId;
            }

            // The cast succeeds only for a ConstraintLayout root. A row from another layout throws
            // ClassCastException even with both ids present.
            return new LanguageItemBinding((ConstraintLayout) rootView, language,
                    selectedLanguage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
