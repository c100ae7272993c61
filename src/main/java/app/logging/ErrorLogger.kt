/*
 * Static logging facade that forwards each call to a single forest, which passes it on to every
 * tree in treeArray in array order. The forest itself extends LogTree, so it can be used wherever
 * a tree is expected. tagged stores a per-thread tag on each tree and then returns the forest.
 * When the array is empty, every logging call does nothing.
 */
package app.logging

object ErrorLogger {
    @JvmField
    val forest: LogForest = LogForest()
    private val trees = mutableListOf<LogTree>()

    /**
     * Volatile so that a logging call on any thread sees the latest array reference. Each loop
     * walks the array it read at the start and does not see later replacements.
     */
    @Volatile
    private var treeArray: Array<LogTree> = emptyArray()

    private fun getTrees(): Array<LogTree> {
        return treeArray
    }

    @JvmStatic
    fun verbose(message: String?, vararg args: Any?) {
        forest.verbose(message, *args)
    }

    @JvmStatic
    fun warn(throwable: Throwable?) {
        forest.warn(throwable)
    }

    @JvmStatic
    fun debug(message: String?, vararg args: Any?) {
        forest.debug(message, *args)
    }

    @JvmStatic
    fun error(throwable: Throwable?) {
        forest.error(throwable)
    }

    /**
     * The three-argument form forwards to errorWith, because LogTree gives that variant its own
     * name.
     */
    @JvmStatic
    fun error(throwable: Throwable?, message: String?, vararg args: Any?) {
        forest.errorWith(throwable, message, *args)
    }

    @JvmStatic
    fun warning(message: String?, vararg args: Any?) {
        forest.warning(message, *args)
    }

    /**
     * For example, tagged("BT").debug("x") first sets "BT" as the current thread's tag on each
     * tree, then forwards the debug call to all of them.
     */
    @JvmStatic
    fun tagged(tag: String): ErrorLogger.LogTree {
        return forest.withTag(tag)
    }

    /**
     * Each tree keeps its own tag per thread in explicitTag. withTag sets it, and reading or
     * clearing it is left to each tree's own logging methods.
     */
    abstract class LogTree {
        val explicitTag: ThreadLocal<String?> = ThreadLocal<String?>()
        abstract fun verbose(message: String?, vararg args: Any?)

        abstract fun warn(throwable: Throwable?)

        abstract fun warnWith(throwable: Throwable?, message: String?, vararg args: Any?)

        abstract fun debug(message: String?, vararg args: Any?)

        abstract fun error(throwable: Throwable?)

        abstract fun errorWith(throwable: Throwable?, message: String?, vararg args: Any?)

        abstract fun warning(message: String?, vararg args: Any?)

        abstract fun info(message: String?, vararg args: Any?)

        abstract fun wtf(message: String?, vararg args: Any?)
    }

    class LogForest : LogTree() {
        override fun verbose(message: String?, vararg args: Any?) {
            // Every forest method follows this same loop; each tree receives the call in array
            // order.
            for (tree in ErrorLogger.getTrees()) {
                tree.verbose(message, *args)
            }
        }


        override fun warn(throwable: Throwable?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.warn(throwable)
            }
        }


        override fun warnWith(throwable: Throwable?, message: String?, vararg args: Any?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.warnWith(throwable, message, *args)
            }
        }


        override fun debug(message: String?, vararg args: Any?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.debug(message, *args)
            }
        }


        override fun error(throwable: Throwable?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.error(throwable)
            }
        }


        override fun errorWith(throwable: Throwable?, message: String?, vararg args: Any?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.errorWith(throwable, message, *args)
            }
        }


        override fun warning(message: String?, vararg args: Any?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.warning(message, *args)
            }
        }


        override fun info(message: String?, vararg args: Any?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.info(message, *args)
            }
        }


        override fun wtf(message: String?, vararg args: Any?) {
            for (tree in ErrorLogger.getTrees()) {
                tree.wtf(message, *args)
            }
        }

        // Sets the tag for the next log call on every planted tree of the current thread.
        fun withTag(tag: String): ErrorLogger.LogTree {
            for (tree in ErrorLogger.getTrees()) {
                tree.explicitTag.set(tag)
            }
            // Returning the forest rather than one tree makes the next call reach every tree, and
            // each tree then sees its own thread-local tag.
            return this
        }
    }
}
