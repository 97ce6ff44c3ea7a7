/*
 * Kotlin's ranges facade for this package: each public static forwards its arguments unchanged to
 * a same-typed static inherited from u_2 and returns that result, adding no checks or logic of its
 * own.
 */
package ga;

import kotlin.Metadata;
import kotlin.SinceKotlin;
import kotlin.random.Random;
import org.jetbrains.annotations.NotNull;

/**
 * Kind 4 in Kotlin metadata marks a multi-file class facade, and d1 names the two parts whose
 * functions it exposes, so Kotlin callers see these as the ranges top-level functions.
 */
@Metadata(
   mv = {1, 8, 0},
   k = 4,
   xi = 49,
   d1 = {"kotlin/ranges/RangesKt__RangesKt", "kotlin/ranges/RangesKt___RangesKt"}
)
public final class RangesKt extends u_2 {
   public static float coerceAtLeast(float value, float min) {
      return u_2.A(value, min);
   }

   public static int coerceAtLeast(int value, int min) {
      return u_2.B(value, min);
   }

   // Returns u_2's j unchanged; the step value is passed through without being checked here.
   @NotNull
   public static j step(@NotNull j range, int step) {
      return u_2.B1(range, step);
   }

   public static long coerceAtLeast(long value, long min) {
      return u_2.C(value, min);
   }

   public static float coerceIn(float value, float min, float max) {
      return u_2.H(value, min, max);
   }

   public static int coerceIn(int value, int min, int max) {
      return u_2.I(value, min, max);
   }

   public static long coerceIn(long value, long min, long max) {
      return u_2.K(value, min, max);
   }

   public static long coerceIn(long value, @NotNull g<Long> range) {
      return u_2.L(value, range);
   }

   public static float coerceAtMost(float value, float max) {
      return u_2.t(value, max);
   }

   public static int coerceAtMost(int value, int max) {
      return u_2.u(value, max);
   }

   public static long coerceAtMost(long value, long max) {
      return u_2.v(value, max);
   }

   @NotNull
   public static l until(int from, int until) {
      return u_2.W1(from, until);
   }

   @SinceKotlin(
      version = "1.3"
   )
   public static int random(@NotNull l range, @NotNull Random random) {
      return u_2.g1(range, random);
   }

   @NotNull
   public static j downTo(int from, int to) {
      return u_2.k0(from, to);
   }

   // The private constructor keeps this class static-only, so it can never be instantiated.
   private RangesKt() {
   }
}
