// Stand-in for the mobile-ads request and its builder (mediation networks with their extras,
// test-device id).
package unnamed;

import android.os.Bundle;

public class AdRequestSpec {
    public static class Builder {
        public Builder addNetwork(Class<?> adapter, Bundle extras) {
            return this;
        }

        public Builder setAppId(String id) {
            return this;
        }

        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
