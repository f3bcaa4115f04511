package com.ly.taokandian.model.lucky;

import java.util.List;

/**
 * A list of scratch cards, each holding an id, a title, a reward and a status.
 */
public class LuckyCardEntity {
    public List<Card> list;

    public static class Card {
        public String id;
        public String title;
        public int reward;
        /** 1: already scratched. */
        public int status;
    }
}
