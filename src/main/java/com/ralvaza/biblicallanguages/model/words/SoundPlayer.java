/*
 * Calls pass from play(Word), which skips muted devices and words without a sound, to
 * play(String), which reuses a cached file or downloads it first, to play(File), which hands the
 * file to the shared player field. The cache is looked up by file name alone, so sources with the
 * same name share one file. A new sound is ignored while another is still playing.
 */
package com.ralvaza.biblicallanguages.model.words;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ralvaza.biblicallanguages.core.debug.Debug;
import com.ralvaza.biblicallanguages.core.files.File;
import com.ralvaza.biblicallanguages.core.network.Link;

import java.io.IOException;

import okhttp3.Response;

/**
 * Plays word sounds, first downloading each one into a sounds folder in the app cache. A
 * MediaPlayer is kept while a sound plays and released once it finishes.
 */
public class SoundPlayer {

    /**
     * Attributes
     */
    private Context context;
    private File directory;
    private MediaPlayer player;

    /**
     * Build Sound Player.
     *
     * @param context
     * @return
     */
    public static SoundPlayer build(Context context) {
        return new SoundPlayer(context);
    }

    /**
     * Construct.
     *
     * @param context
     */
    public SoundPlayer(Context context) {
        this.context = context;
        // The core File type is used as a java.io.File here; mkdir creates only the last folder,
        // which is enough because the app cache directory already exists.
        this.directory = new File(context.getCacheDir().getAbsolutePath(), "sounds");
        if (!this.directory.exists()) {
            this.directory.mkdir();
        }
    }

    /**
     * Play By Word.
     * @param word
     */
    public void play(Word word) {
        // The mute check is only on this path; calling play(String) or play(File) directly plays
        // even at zero volume.
        if (word.getSound() != null && !isMuted()) {
            play(word.getSound().getSrc());
        }
    }

    /**
     * Play.
     *
     * @param src
     */
    public void play(String src) {
        if (src != null) {
            if (!isCached(File.build(src).getName())) {
                // Download path: the file is written into the sounds folder under the name Link
                // passes in, and it plays only if the response succeeded and a file came back;
                // errors are ignored, so nothing plays.
                Link.build(this.context).getFile(src, new Link.OnConnectionFileListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public java.io.File onCreateFile(String fileName) {
                        return new File(directory, fileName);
                    }

                    @Override
                    public void onDone(Response response, java.io.File file) {
                        if (response.isSuccessful() && file != null) {
                            play(file);
                        }
                    }

                    @Override
                    public void onError(Exception error) {

                    }
                });
            } else {
                play(new File(directory, File.build(src).getName()));
            }
        }
    }

    /**
     * Play File.
     *
     * @param file
     */
    public void play(java.io.File file) {
        if (file != null && file.exists()) {
            // The player is created lazily; the completion listener releases it and clears the
            // field only if it is still the current one, so the next call builds a fresh player.
            if (player == null) {
                player = new MediaPlayer();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                        if (player == mp) {
                            player = null;
                        }
                    }
                });
            }
            // A request that arrives during playback is dropped, neither queued nor interrupting
            // the current sound.
            if (!player.isPlaying()) {
                try {
                    // reset puts a reused player back into the idle state so setDataSource is
                    // allowed, and prepare loads the file synchronously on the calling thread
                    // before start.
                    player.reset();
                    player.setDataSource(file.getAbsolutePath());
                    player.prepare();
                    player.start();
                } catch (IOException e) {
                    // A failed load is logged and nothing plays; the player is kept for the next
                    // call.
                    Debug.getInstance().exception(e, this);
                }
            }
        }
    }

    /**
     * Is Cached.
     *
     * @param fileName
     * @return
     */
    public boolean isCached(String fileName) {
        return new File(this.directory, fileName).exists();
    }

    /**
     * Is Muted
     *
     * @return
     */
    public boolean isMuted() {
        // Muted means the music stream, the same stream the player uses, is at volume zero.
        return ((AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC) == 0;
    }
}
