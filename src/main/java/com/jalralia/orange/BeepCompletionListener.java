/*
 * Media completion callback that rewinds the player once playback ends, so the loaded sound is
 * ready at its start for the next play.
 */
package com.jalralia.orange;

import android.media.MediaPlayer;

class BeepCompletionListener
    implements android.media.MediaPlayer.OnCompletionListener
{

    BeepCompletionListener(QRCodeReadActivity qrcodereadactivity)
    {
        super();
        activity = qrcodereadactivity;
    }

    public void onCompletion(MediaPlayer mediaplayer)
    {
        mediaplayer.seekTo(0);
    }

    final QRCodeReadActivity activity;
}
