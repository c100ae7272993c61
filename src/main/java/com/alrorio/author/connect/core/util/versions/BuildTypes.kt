/*
 * Lists the build variants and picks the current one by matching a constant's name.
 */
package com.alrorio.author.connect.core.util.versions

public enum class BuildTypes {
    DEBUG,
    RELEASE,
    CUSTOMER,
    QA,
    END_USER_TEST,
    ;

    /**
     * Compares this constant's own name with "release", ignoring case, so only RELEASE returns
     * true.
     */
    public fun isCurrent(): Boolean = name.equals("release", ignoreCase = true)

    public companion object {

        // Searches the constants in declaration order for the name "release" and falls back to
        // DEBUG only if no name matches.
        public fun getCurrent(): BuildTypes = BuildTypes.values()
            .find { type -> type.name.equals("release", ignoreCase = true) }
            ?: DEBUG

        // Property form of getCurrent(), read as BuildTypes.current by Kotlin callers.
        @get:JvmName("currentBuildType")
        public val current: BuildTypes
            get() = getCurrent()
    }
}
