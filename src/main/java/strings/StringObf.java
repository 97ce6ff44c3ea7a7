// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package strings;

public class StringObf extends StringDecoder {
}
