// Stand-in for the image loader's request options: the defaults are all there is.
package unnamed;

public class LoadOptions {
    public static LoadOptions defaultOptions() {
        return new LoadOptions();
    }
}
