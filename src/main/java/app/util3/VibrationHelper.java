/*
 * Plays and cancels vibrations. On API 26 and later it uses VibrationEffect, and below that the
 * older duration and pattern overloads. One Vibrator is cached in a static field on first use.
 * Every play method ends in a method that returns silently when the device has no vibrator and
 * swallows exceptions, so bad timings or amplitudes just produce no vibration.
 */
package app.util3;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import strings.StringDecoder;

public class VibrationHelper {

    /**
     * Set once from the first caller's application context and reused after that; later contexts
     * are ignored.
     */
    private static Vibrator vibrator;

    private static Vibrator getVibrator(Context context) {
        if (VibrationHelper.vibrator == null) {
            VibrationHelper.vibrator = (Vibrator) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[]{}, ""));
        }
        return VibrationHelper.vibrator;
    }

    public static void vibrate(Context ctx, long value) {
        VibrationHelper.vibrateOneShot(ctx, value, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    public static void vibrateOneShot(Context ctx, long value, int amplitude) {
        try {
            Vibrator vib = VibrationHelper.getVibrator(ctx);
            if (vib == null || !vib.hasVibrator()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Amplitude passes through unchanged; createOneShot accepts 1 to 255 or
                // DEFAULT_AMPLITUDE, and any other value throws, which the catch drops.
                vib.vibrate(VibrationEffect.createOneShot(value, amplitude == -1 ? -1 : amplitude));
            } else {
                vib.vibrate(value);
            }
        } catch (Exception e) {
        }
    }

    public static void vibrateFromJson(Context ctx, String json, int repeat) {
        try {
            JSONObject obj = new JSONObject(json);
            // Expects an object with the timing array under a decoded key; a missing key throws
            // JSONException, which is printed.
            JSONArray arr = obj.getJSONArray(StringDecoder.decode(new byte[]{22, 82, 18, 70, 81, 75, 8}, ""));
            long[] values = new long[arr.length()];
            for (int i = 0; i < arr.length(); i++) {
                // Each element is parsed from its text form; a NumberFormatException is not a
                // JSONException, so it escapes this method.
                values[i] = Long.parseLong(arr.get(i).toString());
            }
            VibrationHelper.vibrateWaveformRepeat(ctx, values, repeat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void vibrateAmplitudes(Context ctx, int[] values, int repeat) {
        // Null or empty input returns without vibrating; the ints are widened and used as waveform
        // timings.
        if (values == null || values.length <= 0) return;
        long[] timings = new long[values.length];
        for (int i = 0; i < timings.length; i++)
            timings[i] = values[i];
        VibrationHelper.vibrateWaveformRepeat(ctx, timings, repeat);
    }

    public static void vibrateWaveform(Context ctx, long[] values) {
        VibrationHelper.vibrateWaveformRepeat(ctx, values, -1);
    }

    /**
     * Timings alternate off and on, starting with an off delay. repeat is the index to loop back
     * to, or -1 to play once; for example {0, 200, 100, 200} with -1 buzzes 200 ms, pauses 100 ms,
     * then buzzes 200 ms.
     */
    public static void vibrateWaveformRepeat(Context ctx, long[] values, int repeat) {
        try {
            Vibrator vib = VibrationHelper.getVibrator(ctx);
            if (vib == null || !vib.hasVibrator()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vib.vibrate(VibrationEffect.createWaveform(values, repeat));
            } else {
                vib.vibrate(values, repeat);
            }
        } catch (Exception e) {
        }
    }

    public static void vibrateWaveformAmplitudes(Context ctx, long[] arr, int[] amplitudes, int repeat) {
        try {
            Vibrator vib = VibrationHelper.getVibrator(ctx);
            if (vib == null || !vib.hasVibrator()) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // createWaveform needs the timing and amplitude arrays to be the same length; a
                // mismatch throws and is dropped. Below API 26 the amplitudes are not used.
                vib.vibrate(VibrationEffect.createWaveform(arr, amplitudes, repeat == -1 ? -1 : repeat));
            } else {
                vib.vibrate(arr, repeat);
            }
        } catch (Exception e) {
        }
    }

    public static void cancelVibration(Context ctx) {
        try {
            Vibrator vib = VibrationHelper.getVibrator(ctx);
            // If no Vibrator could be obtained, the call throws and the catch drops it, so
            // cancelling then does nothing.
            vib.cancel();
        } catch (Exception e) {
        }
    }
}
