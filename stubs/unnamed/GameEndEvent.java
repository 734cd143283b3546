// Stand-in for the analytics kit's level-end event: a map of attributes.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class GameEndEvent {
    public Map<String, String> attributes = new HashMap<>();

    public GameEndEvent putAttribute(String key, String value) {
        attributes.put(key, value);
        return this;
    }
}
