/*
 * Builds Options through a chained Builder, and any setter left uncalled stays null in the built
 * object.
 */
package app.config

class Options private constructor(
    val enabled: Boolean?,
    val count: Int?
) {
    class Builder {
        private var enabled: Boolean? = null
        private var count: Int? = null
        fun setEnabled(enabled: Boolean): Builder {
            this.enabled = enabled
            return this
        }
        fun setCount(count: Int): Builder {
            this.count = count
            return this
        }
        /**
         * Each call builds a new Options from the builder's current values, so one builder can
         * produce several.
         */
        fun build(): Options {
            return Options(enabled, count)
        }
    }
}
