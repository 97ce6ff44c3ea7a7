package ga;

import kotlin.Metadata;
import kotlin.SinceKotlin;
import kotlin.random.Random;
import org.jetbrains.annotations.NotNull;

@Metadata(
   mv = {1, 8, 0},
   k = 4,
   xi = 49,
   d1 = {"kotlin/ranges/RangesKt__RangesKt", "kotlin/ranges/RangesKt___RangesKt"}
)
public final class s_2 extends u_2 {
   public static float A(float a, float b) {
      return u_2.A(a, b);
   }

   public static int B(int a, int b) {
      return u_2.B(a, b);
   }

   @NotNull
   public static j B1(@NotNull j range, int value) {
      return u_2.B1(range, value);
   }

   public static long C(long a, long b) {
      return u_2.C(a, b);
   }

   public static float H(float a, float b, float c) {
      return u_2.H(a, b, c);
   }

   public static int I(int a, int b, int c) {
      return u_2.I(a, b, c);
   }

   public static long K(long a, long b, long c) {
      return u_2.K(a, b, c);
   }

   public static long L(long value, @NotNull g<Long> range) {
      return u_2.L(value, range);
   }

   public static float t(float a, float b) {
      return u_2.t(a, b);
   }

   public static int u(int a, int b) {
      return u_2.u(a, b);
   }

   public static long v(long a, long b) {
      return u_2.v(a, b);
   }

   @NotNull
   public static l W1(int a, int b) {
      return u_2.W1(a, b);
   }

   @SinceKotlin(
      version = "1.3"
   )
   public static int g1(@NotNull l range, @NotNull Random random) {
      return u_2.g1(range, random);
   }

   @NotNull
   public static j k0(int a, int b) {
      return u_2.k0(a, b);
   }

   private s_2() {
   }
}
