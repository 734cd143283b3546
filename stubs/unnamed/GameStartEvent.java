// Stand-in for the analytics kit's level-start event: a map of attributes.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class GameStartEvent {
    public Map<String, String> attributes = new HashMap<>();
}
