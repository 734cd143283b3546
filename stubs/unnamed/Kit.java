// Stand-in for the crash-reporting framework's kit base type.
package unnamed;

public abstract class Kit {
}
