/*
 * Exposes one question of type Q and the list of answers of type A that go with it.
 */
package com.ralvaza.biblicallanguages.model.exercises.learning;

import java.util.List;

public interface Answerable<Q, A>{
    Q getQuestion();
    List<A> getAnswers();
}
