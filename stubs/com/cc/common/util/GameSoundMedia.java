// Stand-in for the maker's app library (com.cc.common), which no registry serves: plays a raw sound
// through MediaPlayer, looping or once, and stops what it plays.
package com.cc.common.util;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class GameSoundMedia {

    private final Context context;
    private final List<MediaPlayer> players = new ArrayList<>();

    public GameSoundMedia(Context context) {
        this.context = context;
    }

    public MediaPlayer playInMediaPlayer(int rawId, boolean loop, MediaPlayer.OnCompletionListener listener) {
        MediaPlayer player = MediaPlayer.create(context, rawId);
        if (player == null) {
            return null;
        }
        player.setLooping(loop);
        if (listener != null) {
            player.setOnCompletionListener(listener);
        }
        player.start();
        players.add(player);
        return player;
    }

    public void stopAll() {
        for (MediaPlayer player : players) {
            player.stop();
            player.release();
        }
        players.clear();
    }
}
