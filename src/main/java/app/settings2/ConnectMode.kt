package app.settings2

enum class ConnectMode {
    AUTHOR,
    AUTOWATCH;

    /**
     * True only for AUTHOR, since the check compares the constant's own name with "author"
     * ignoring case.
     */
    fun isAuthorMode(): Boolean {
        return name
            .equals("author", ignoreCase = true)
    }

    /** Whether the app runs in this mode. */
    fun isCurrent(): Boolean = this == getDefault()


    companion object ConnectModeFactory {
        @JvmStatic
        fun parse(): ConnectMode {
            for (it: ConnectMode in ConnectMode.entries) {
                if (it.name.equals("author", ignoreCase = true)) {
                    return it
                }
            }
            return AUTHOR
        }

        /**
         * The mode the app runs in.
         */
        @JvmStatic
        fun getDefault(): ConnectMode = parse()

        /**
         * The mode the app runs in, the same as [getDefault].
         */
        @JvmStatic
        fun current(): ConnectMode = parse()

        /** The mode the app runs in, the same as [getDefault]. */
        @JvmStatic
        fun factory(): ConnectMode = parse()

        /** Property form of [getDefault]. */
        @get:JvmName("defaultMode")
        val Default: ConnectMode
            get() = parse()
    }
}
