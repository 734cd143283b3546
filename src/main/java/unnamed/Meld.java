/*
 * Each Meld gets its own empty card list, so no two melds share one.
 */
package unnamed;

import java.util.ArrayList;

/** A group of cards and its kind, such as "greenSet" or "TopRedPureSequence"; "" until known. */
public class Meld {
    public ArrayList<Card> cards = new ArrayList<>();
    public String type = "";
}
