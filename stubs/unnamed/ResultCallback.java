// Stand-in for the Facebook SDK login callback: receives the login result (a com.facebook.login.e).
package unnamed;

public interface ResultCallback {
    void onResult(Object result);
}
