// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package app.strings;

public class StringDecoder extends strings.StringDecoder {
}
