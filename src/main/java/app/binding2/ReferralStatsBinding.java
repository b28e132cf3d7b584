/*
 * Binds an existing ConstraintLayout that holds three text views, a divider and a value text. bind
 * finds each child by id in order and builds the binding only when all five exist; otherwise it
 * throws with the missing id's name.
 */
package app.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class ReferralStatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView valueText;

    private ReferralStatsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull View divider,
            @NonNull TextView valueText
    ) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.divider = divider;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ReferralStatsBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failure it holds the id that was not
        // found.
        int id;
        id = R.id.first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = R.id.third_text;
                TextView thirdText = ViewBindings.findChildViewById(rootView, id);
                if (thirdText != null) {
                    id = R.id.view_divider;
                    // The divider is typed as a plain View, so any view class under view_divider
                    // passes this check.
                    View divider = ViewBindings.findChildViewById(rootView, id);
                    if (divider != null) {
                        id = R.id.value_text;
                        TextView valueText = ViewBindings.findChildViewById(rootView, id);
                        if (valueText != null) {
                            // The root cast requires a ConstraintLayout.
                            return new ReferralStatsBinding((ConstraintLayout) rootView, firstText,
                                    secondText, thirdText, divider, valueText);
                        }
                    }
                }
            }
        }
        // Example: if first_text and second_text exist but third_text does not, id is
        // R.id.third_text, and its full resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
