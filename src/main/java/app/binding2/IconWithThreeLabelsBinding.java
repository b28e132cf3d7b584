/*
 * Gives typed access to an icon and three labels under any root view. bind checks the four ids in
 * a fixed order, the icon first and then the three labels, and throws a NullPointerException with
 * the resource name of the first one it cannot find. Otherwise all four fields are set, and the
 * root is kept as a plain View, so no cast is needed.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import lt.selnenex.spark.R;

public final class IconWithThreeLabelsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    private IconWithThreeLabelsBinding(@NonNull View rootView, @NonNull ImageView iconImage,
                                       @NonNull TextView firstLabel, @NonNull TextView secondLabel, @NonNull TextView thirdLabel) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IconWithThreeLabelsBinding bind(@NonNull View rootView) {
        // After a break, id still holds the value of the lookup that failed; with the icon and
        // first label present but the second label missing, the message names
        // R.id.detailSecondLabel and the third label is never searched.
        int id;
        // Leaves the block with the id of the first view that is missing.
        missingId:
        {
            id = R.id.detailIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.detailFirstLabel;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            id = R.id.detailSecondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.detailThirdLabel;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null views, which is what makes the
            // @NonNull fields hold.
            return new IconWithThreeLabelsBinding(rootView, iconImage, firstLabel, secondLabel,
                thirdLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
