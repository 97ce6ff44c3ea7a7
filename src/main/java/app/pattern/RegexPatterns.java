/*
 * Package-private holder of seven string constants. Each is marked with IntelliJ's @Language so
 * the IDE treats its content as a regular expression. Only pattern7 is visible to other classes in
 * the package.
 */
package app.pattern;

import org.intellij.lang.annotations.Language;

class RegexPatterns {

    @Language("RegExp")
    private static final String pattern1 = "";

    @Language("RegExp")
    private static final String pattern2 = "";

    @Language("RegExp")
    private static final String pattern3 = "";

    @Language("RegExp")
    private static final String pattern4 = "";

    @Language("RegExp")
    private static final String pattern5 = "";

    @Language("RegExp")
    private static final String pattern6 = "";

    @Language("RegExp")
    static final String pattern7 = "";
}
