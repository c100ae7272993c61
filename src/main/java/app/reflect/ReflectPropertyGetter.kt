package app.reflect

interface ReflectPropertyGetter<V> : ReflectProperty<V>, zk.a_2<V> {
    /**
     * get takes no receiver, unlike ReflectProperty1.get.
     */
    fun get(): V
}
