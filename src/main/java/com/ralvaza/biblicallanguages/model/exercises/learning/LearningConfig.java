/*
 * Bundles a repository filter with two integer codes, mode and type, held as private fields.
 */
package com.ralvaza.biblicallanguages.model.exercises.learning;

import com.ralvaza.biblicallanguages.model.api.model.RepositoryFilter;

public class LearningConfig{

    private RepositoryFilter filter;

    private int mode;
    private int type;

}
