package kotlin.jvm.internal

/**
 * A function object that also reports its parameter count.
 */
interface l_2<out R> : mk.c_2<R> {
    /**
     * Number of parameters of the function.
     */
    val arity: Int
}
