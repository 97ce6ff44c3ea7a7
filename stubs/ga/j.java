// Stand-in for the Kotlin stdlib's IntProgression (R8 name): first, the last element reached, and step.
package ga;

public class j {
    public final int first;
    public final int last;
    public final int step;

    public j(int first, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("step 0");
        }
        int span = end - first;
        this.first = first;
        this.last = (step > 0 ? span < 0 : span > 0) ? end : end - span % step;
        this.step = step;
    }
}
