package kotlin.jvm.internal

/**
 * A function object that also reports its parameter count.
 */
interface l_2<out R> : kotlin.Function<R> {
    /**
     * Number of parameters of the function.
     */
    val arity: Int
}
