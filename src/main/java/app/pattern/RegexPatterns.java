package app.pattern;

class RegexPatterns {

    @Syntax("RegExp")
    private static final String pattern1 = "";

    @Syntax("RegExp")
    private static final String pattern2 = "";

    @Syntax("RegExp")
    private static final String pattern3 = "";

    @Syntax("RegExp")
    private static final String pattern4 = "";

    @Syntax("RegExp")
    private static final String pattern5 = "";

    @Syntax("RegExp")
    private static final String pattern6 = "";

    @Syntax("RegExp")
    static final String pattern7 = "";
}
