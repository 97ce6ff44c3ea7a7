// Stand-in for the Kotlin stdlib's lazy(): the initializer runs once, on the first read. NONE reads without a lock;
// the other modes lock, which keeps PUBLICATION's promise of one value too.
package kotlin;

import kotlin.jvm.functions.Function0;

public class LazyKt__LazyJVMKt {
    public static <T> Lazy<T> lazy(Function0<? extends T> init) {
        return lazy(LazyThreadSafetyMode.SYNCHRONIZED, init);
    }

    public static <T> Lazy<T> lazy(LazyThreadSafetyMode mode, Function0<? extends T> init) {
        return new Lazy<T>() {
            private Function0<? extends T> pending = init;
            private T value;

            @Override
            public T getValue() {
                if (mode == LazyThreadSafetyMode.NONE) {
                    return compute();
                }
                synchronized (this) {
                    return compute();
                }
            }

            private T compute() {
                if (pending != null) {
                    value = pending.invoke();
                    pending = null;
                }
                return value;
            }
        };
    }
}
