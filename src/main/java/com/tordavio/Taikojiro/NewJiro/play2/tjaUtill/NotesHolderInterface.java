/*
 * Per-frame note update, an automatic variant, and access to held notes.
 */
package com.tordavio.Taikojiro.NewJiro.play2.tjaUtill;

public interface NotesHolderInterface {

    void update(float deltaTime);

    void updateAuto(float deltaTime);

    Note[] getNotes();
}
