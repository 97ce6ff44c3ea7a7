// Stand-in for the Kotlin stdlib's IntRange (R8 name): first to last, step 1.
package ga;

public class l extends j {
    public l(int first, int last) {
        super(first, last, 1);
    }
}
