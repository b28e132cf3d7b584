/*
 * Closed set of four marker outcomes for a long-term selection. Each is a final nested class with
 * a private constructor and one shared INSTANCE. Because no second instance can exist, results can
 * be compared with == or instanceof. The classes carry no data.
 */
package app.longterm;

public interface LongTermSelectAction {
    final class TorroNoAction implements LongTermSelectAction {

        public static final TorroNoAction INSTANCE = new TorroNoAction();

        private TorroNoAction() {
        }
    }

    final class ExclusiveCarAction implements LongTermSelectAction {

        public static final ExclusiveCarAction INSTANCE = new ExclusiveCarAction();

        private ExclusiveCarAction() {
        }
    }

    final class DefaultAction implements LongTermSelectAction {

        public static final DefaultAction INSTANCE = new DefaultAction();

        private DefaultAction() {
        }
    }

    final class FallbackAction implements LongTermSelectAction {

        public static final FallbackAction INSTANCE = new FallbackAction();

        private FallbackAction() {
        }
    }
}
