// Stand-in for the Facebook SDK callback manager type: receives forwarded activity results.
package unnamed;

import android.content.Intent;

public interface ActivityResultHandler {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);
}
