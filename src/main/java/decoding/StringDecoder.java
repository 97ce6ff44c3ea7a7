// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package decoding;

public class StringDecoder extends strings.StringDecoder {
}
