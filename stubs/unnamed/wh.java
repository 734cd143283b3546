// Stand-in for the analytics kit's level-start event: attributes in d, added with d.a(key, value).
package unnamed;

import java.util.HashMap;

public class wh {
    public static class Attributes extends HashMap<String, String> {
        public void a(String key, String value) {
            put(key, value);
        }
    }

    public final Attributes d = new Attributes();
}
