// Stand-in for the app's hidden-string decoder: strings.StringDecoder's, undecoded.
package app.text;

public class StringDecoder extends strings.StringDecoder {
}
