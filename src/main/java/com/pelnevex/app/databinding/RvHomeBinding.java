/*
 * Binds one item layout made of a material card, an image and a title text, kept as final fields
 * with the ConstraintLayout root. The inflate overloads create the view and hand it to bind, which
 * finds each child by id. It builds the binding only when all three exist, and getRoot returns the
 * same view that was inflated or passed to bind.
 */
package com.pelnevex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.pelnevex.app.R;

public final class RvHomeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final MaterialCardView tvCard;
    public final ImageView tvCatImage;
    public final TextView tvCatTitle;

    private RvHomeBinding(ConstraintLayout root, MaterialCardView tvCard, ImageView tvCatImage, TextView tvCatTitle) {
        this.rootView = root;
        this.tvCard = tvCard;
        this.tvCatImage = tvCatImage;
        this.tvCatTitle = tvCatTitle;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static RvHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so parent supplies layout params only; with
     * attachToParent true the root is added to parent here, which requires parent to be non-null.
     */
    public static RvHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.rv_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static RvHomeBinding bind(View rootView) {
        int id = R.id.tvCard;
        MaterialCardView materialCardView = ViewBindings.findChildViewById(rootView, R.id.tvCard);
        if (materialCardView != null) {
            id = R.id.tvCatImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.tvCatImage);
            if (imageView != null) {
                id = R.id.tvCatTitle;
                TextView textView = ViewBindings.findChildViewById(rootView, R.id.tvCatTitle);
                if (textView != null) {
                    return new RvHomeBinding((ConstraintLayout) rootView, materialCardView, imageView, textView);
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name, e.g.
        // "com.pelnevex.app:id/tvCatImage" when the card exists but the image does not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
