// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package app.util;

public class StringDecoder extends strings.StringDecoder {
}
