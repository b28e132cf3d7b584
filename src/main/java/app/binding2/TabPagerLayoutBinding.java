/*
 * Inflates and binds the tab pager layout. inflate creates the view tree, optionally adds it to a
 * parent and passes it to bind. bind finds the tab strip, the two buttons and the ViewPager2 by
 * id, and fails with a named exception on the first one missing. The root must be a
 * ConstraintLayout, and getRoot returns it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import lt.selnenex.spark.R;
import lt.selnenex.spark.view.SparkButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabPagerLayoutBinding
implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TabLayout tabLayout;
    public final SparkButton firstButton;
    public final SparkButton secondButton;
    public final ViewPager2 viewPager;

    private TabPagerLayoutBinding(ConstraintLayout constraintLayout, TabLayout tabLayout, SparkButton sparkButton, SparkButton sparkButton2, ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.tabLayout = tabLayout;
        this.firstButton = sparkButton;
        this.secondButton = sparkButton2;
        this.viewPager = viewPager2;
    }

    /**
     * Lookup order is tab layout, first button, second button, pager. If only the pager is absent,
     * the message names tabPagerLayoutViewPager2.
     */
    public static TabPagerLayoutBinding bind(View view) {
        int n = R.id.tabPagerLayoutTabLayout;
        TabLayout tabLayout = (TabLayout)ViewBindings.findChildViewById(view, R.id.tabPagerLayoutTabLayout);
        if (tabLayout != null) {
            n = R.id.tabPagerLayoutSparkButton;
            SparkButton sparkButton = (SparkButton)ViewBindings.findChildViewById(view, R.id.tabPagerLayoutSparkButton);
            if (sparkButton != null) {
                n = R.id.tabPagerLayoutSparkButton2;
                SparkButton sparkButton2 = (SparkButton)ViewBindings.findChildViewById(view, R.id.tabPagerLayoutSparkButton2);
                if (sparkButton2 != null) {
                    n = R.id.tabPagerLayoutViewPager2;
                    ViewPager2 viewPager2 = (ViewPager2)ViewBindings.findChildViewById(view, R.id.tabPagerLayoutViewPager2);
                    if (viewPager2 != null) {
                        return new TabPagerLayoutBinding((ConstraintLayout)view, tabLayout, sparkButton, sparkButton2, viewPager2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(n)));
    }

    public static TabPagerLayoutBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root gets no layout params from a container and is not attached
        // anywhere.
        return TabPagerLayoutBinding.inflate(layoutInflater, null, false);
    }

    /**
     * bl asks for the view to be added to viewGroup; when bl is true, viewGroup must not be null.
     */
    public static TabPagerLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean bl) {
        // attachToRoot stays false, so the parent only supplies layout params and inflate returns
        // the layout's own root. With true it would return the parent, and bind would search the
        // wrong view; adding happens separately below.
        View view = layoutInflater.inflate(R.layout.tab_pager_layout, viewGroup, false);
        if (bl) {
            viewGroup.addView(view);
        }
        return TabPagerLayoutBinding.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
