/*
 * Order type item whose id is one of the four constants. isType compares the inherited id with a
 * constant; for example, isType(OrderType.RANDOM) is true when id is 4.
 */
package com.ralvaza.biblicallanguages.model.exercises;

import com.ralvaza.biblicallanguages.model.api.model.Item;

public class OrderType extends Item<OrderType> {


    public final static int NATURAL = 1;
    public final static int ALPHABET = 2;
    public final static int OCCURRENCES = 3;
    public final static int RANDOM = 4;


    private String title;


    public OrderType() {
        super(OrderType.class);
    }


    public String getTitle() {
        return title;
    }


    public boolean isType(int type) {
        return id == type;
    }

}
