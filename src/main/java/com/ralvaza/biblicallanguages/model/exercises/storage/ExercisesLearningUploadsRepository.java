/*
 * Room queries over exercises_learning_uploads rows keyed by exercise and user: a full list, a
 * LIMIT/OFFSET page with its matching count, every row for one user, and an existence check.
 */
package com.ralvaza.biblicallanguages.model.exercises.storage;

import androidx.room.Dao;
import androidx.room.Query;

import com.ralvaza.biblicallanguages.model.api.storage.EntityRepositoryBase;

import java.util.List;

@Dao
public interface ExercisesLearningUploadsRepository extends EntityRepositoryBase<ExerciseLearningUploadEntity> {

    @Query(""
        + "\nSELECT * FROM exercises_learning_uploads    "
        + "\nWHERE id_exercises = :idExercises"
        + "\nAND id_users = :idUsers"
    )
    List<ExerciseLearningUploadEntity> getItemsByExercise(Long idExercises, Long idUsers);

    /**
     * Uses named LIMIT and OFFSET: limit 20 with offset 40 returns the 41st to 60th matching rows,
     * the same window that LIMIT 40, 20 gives elsewhere.
     */
    @Query(""
        + "\nSELECT * FROM exercises_learning_uploads    "
        + "\nWHERE id_exercises = :idExercises"
        + "\nAND id_users = :idUsers"
        + "\nLIMIT :limit OFFSET :offset"
    )
    List<ExerciseLearningUploadEntity> getItemsByExercise(Long idExercises, Long idUsers, Integer limit, Integer offset);

    @Query(""
        + "\nSELECT COUNT(*) FROM exercises_learning_uploads    "
        + "\nWHERE id_exercises = :idExercises"
        + "\nAND id_users = :idUsers"
    )
    Integer getItemsByExerciseCount(Long idExercises, Long idUsers);

    @Query(""
        + "\nSELECT * FROM exercises_learning_uploads    "
        + "\nWHERE id_users = :idUsers"
    )
    List<ExerciseLearningUploadEntity> getItems(Long idUsers);

    /**
     * EXISTS always yields one row holding 0 or 1, which maps to false or true, so there is no
     * empty-result case.
     */
    @Query(""
        + "\nSELECT EXISTS (SELECT * FROM exercises_learning_uploads    "
        + "\nWHERE id_exercises = :idExercises AND id_users = :idUsers"
        + "\n)"
    )
    boolean isItems(Long idExercises, Long idUsers);
}
