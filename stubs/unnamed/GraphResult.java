// Stand-in for the Facebook SDK Graph response: only its text is used.
package unnamed;

public class GraphResult {
    private final String text;

    public GraphResult(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
