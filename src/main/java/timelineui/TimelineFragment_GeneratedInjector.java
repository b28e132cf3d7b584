package timelineui;

import lt.selnenex.spark.features.p2p.register.timeline.TimelineFragment;

/**
 * Members injector for TimelineFragment, implemented by the fragment component; TimelineFragmentBase calls it once on attach.
 */
public interface TimelineFragment_GeneratedInjector {
    void injectTimelineFragment(TimelineFragment instance);
}
