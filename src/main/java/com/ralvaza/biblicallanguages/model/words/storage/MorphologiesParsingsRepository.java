/*
 * Declares the queries on the morphologies_parsings table that look up parsing rows by their
 * id_morphologies value, added to the entity operations inherited from EntityRepositoryBase.
 */
package com.ralvaza.biblicallanguages.model.words.storage;

import androidx.room.Dao;
import androidx.room.Query;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

@Dao
public interface MorphologiesParsingsRepository extends EntityRepositoryBase<MorphologyParsingEntity> {

    /**
     * There is no EXISTS or LIMIT, so this yields one row per matching parsing; the answer is true
     * when at least one exists.
     */
    @Query("SELECT 1 FROM morphologies_parsings WHERE id_morphologies = :idMorphologies")
    boolean isItemMorphology(Long idMorphologies);

    @Query("SELECT * FROM morphologies_parsings WHERE morphologies_parsings.id_morphologies = :idMorphologies ORDER BY id ASC")
    List<MorphologyParsingEntity> getItemsByMorphology(Long idMorphologies);

    @Query("SELECT COUNT(*) FROM morphologies_parsings WHERE morphologies_parsings.id_morphologies = :idMorphologies")
    Integer getItemsByMorphologyCount(Long idMorphologies);
}
