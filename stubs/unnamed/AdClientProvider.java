// Stand-in for the mobile-ads client provider.
package unnamed;

public class AdClientProvider {
    public static AdClient getClient() {
        return new AdClient();
    }
}
