// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package codec;

public class StringDecoder extends strings.StringDecoder {
}
