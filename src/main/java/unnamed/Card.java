/*
 * Plain mutable holder with public fields; suit starts as an empty string and selected as false
 * until they are set.
 */
package unnamed;

/**
 * One of the 106 cards: id 1..106, index 0..52 (13 a suit in the order Club, Diamond, Heart,
 * Spade, then 52 the joker), rank 'A', '2'..'9', 'T', 'J', 'Q', 'K' or 'R' for the joker, and the
 * suit's name. Cards are told apart by object, so there is no equals().
 */
public class Card {
    public int id;
    public int index;
    public char rank;
    public String suit = "";
    public boolean selected;
}
