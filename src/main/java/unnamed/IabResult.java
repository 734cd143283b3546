/*
 * Keeps both values as passed; the public fields can still be changed afterwards.
 */
package unnamed;

/** The outcome of an in-app billing call: its response code and message. */
public class IabResult {
    public int response;
    public String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }
}
