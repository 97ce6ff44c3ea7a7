/*
 * Container for fifteen member-less annotation types named by ordinal group, first through
 * fifteenth. None declares a retention or target, so each keeps class-file retention and fits most
 * declarations.
 */
package app.pattern;

public class PatternKinds {

    public @interface FirstGroup { }

    public @interface SecondGroup { }

    public @interface ThirdGroup { }

    public @interface FourthGroup { }

    public @interface FifthGroup { }

    public @interface SixthGroup { }

    public @interface SeventhGroup { }

    public @interface EighthGroup { }

    public @interface NinthGroup { }

    public @interface TenthGroup { }

    public @interface EleventhGroup { }

    public @interface TwelfthGroup { }

    public @interface ThirteenthGroup { }

    public @interface FourteenthGroup { }

    public @interface FifteenthGroup { }
}
