// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package w8;

public class StringDecoder extends strings.StringDecoder {
}
