/*
 * Presents a parsing's typed-in answers, held as Associative pairs, through the List interface so
 * they can sit where a learning item's answers go. The constructor fills the pairs once from
 * ParsingTypes. Every List read then delegates to getValues(). Every List mutator throws
 * UnsupportedOperationException.
 */
package com.ralvaza.biblicallanguages.model.words;

import com.ralvaza.biblicallanguages.core.utils.arrays.Associative;

import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

/**
 * The answers of a parsing typed in (input type 2): each category's choices by category name, as
 * ParsingTypes.getInitializedItems gives them, in the List that a learning item's answers are.
 * As a list it holds the categories' choice lists, and it is read only.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
class ParsingChoices extends Associative implements List {

    // Each initialized category pair is copied through Associative's two-argument add, the key
    // naming the category and the value holding its choices.
    ParsingChoices(ParsingTypes choices) {
        for (Associative.Pair pair : choices.getInitializedItems()) {
            add(pair.getKey(), pair.getValue());
        }
    }

    // Size comes from Associative's length(), while the lookups below read getValues(). Any index
    // they return is a position in that values list.
    public int size() { return length(); }
    // Membership, arrays, index search, iterators and sublists compare against the stored values,
    // each category's choices, and never against the category names.
    public boolean contains(Object o) { return getValues().contains(o); }
    public Object[] toArray() { return getValues().toArray(); }
    public Object[] toArray(Object[] a) { return getValues().toArray(a); }
    public boolean containsAll(Collection c) { return getValues().containsAll(c); }
    public int indexOf(Object o) { return getValues().indexOf(o); }
    public int lastIndexOf(Object o) { return getValues().lastIndexOf(o); }
    public ListIterator listIterator() { return getValues().listIterator(); }
    public ListIterator listIterator(int index) { return getValues().listIterator(index); }
    public List subList(int from, int to) { return getValues().subList(from, to); }
    // Callers holding this as a List cannot change the answers.
    public boolean add(Object o) { throw new UnsupportedOperationException(); }
    public void add(int index, Object o) { throw new UnsupportedOperationException(); }
    public Object set(int index, Object o) { throw new UnsupportedOperationException(); }
    public boolean remove(Object o) { throw new UnsupportedOperationException(); }
    public Object remove(int index) { throw new UnsupportedOperationException(); }
    public boolean addAll(Collection c) { throw new UnsupportedOperationException(); }
    public boolean addAll(int index, Collection c) { throw new UnsupportedOperationException(); }
    public boolean removeAll(Collection c) { throw new UnsupportedOperationException(); }
    public boolean retainAll(Collection c) { throw new UnsupportedOperationException(); }
    public void clear() { throw new UnsupportedOperationException(); }
}
