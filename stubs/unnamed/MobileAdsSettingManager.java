// Stand-in for the mobile-ads setting manager: does nothing.
package unnamed;

import android.os.RemoteException;

public class MobileAdsSettingManager {
    public void initialize() throws RemoteException {
    }

    public void registerAppId(String appId, Wrapper callback) throws RemoteException {
    }
}
