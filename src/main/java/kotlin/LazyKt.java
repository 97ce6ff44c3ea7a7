/*
 * Static entry points that create Lazy values, each forwarding to LazyKt__LazyJVMKt; one overload
 * takes only the initializer, and the other also takes a LazyThreadSafetyMode that sets how
 * initialization is synchronized.
 */
package kotlin;

import kotlin.jvm.functions.Function0;
import org.jetbrains.annotations.NotNull;

@Metadata(
    d1 = {"kotlin/LazyKt__LazyJVMKt", "kotlin/LazyKt__LazyKt"},
    k = 4,
    mv = {1, 8, 0},
    xi = 0x31)
public final class LazyKt extends LazyKt__LazyKt {
    private LazyKt() {
    }

    @NotNull
    public static <T> Lazy<T> lazy(@NotNull Function0<? extends T> init) {
        return LazyKt__LazyJVMKt.lazy(init);
    }

    @NotNull
    public static <T> Lazy<T> lazy(@NotNull LazyThreadSafetyMode mode, @NotNull Function0<? extends T> init) {
        return LazyKt__LazyJVMKt.lazy(mode, init);
    }
}
