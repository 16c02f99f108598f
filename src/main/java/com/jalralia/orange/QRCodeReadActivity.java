/*
 * Ties the camera's lifetime to the activity: it opens in onResume and is released in onPause.
 * Each preview frame goes to onPreviewFrame, which decodes the frame's luminance as a QR code. The
 * first success sets decoded, plays the beep if there is a player, and forwards the text plus the
 * caller's Coupon and Amount extras to ChargeActivity.
 */
package com.jalralia.orange;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalralia.orange.util.CommonUtils;

import java.io.IOException;

/**
 * Decodes the camera's preview frames until one holds a QR code, then opens the charge screen with
 * its text.
 */
public class QRCodeReadActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback, Camera.PreviewCallback {

    private SurfaceHolder surfaceHolder;
    Camera camera;
    private MediaPlayer mediaPlayer;
    /**
     * Frames keep arriving until onPause, so this flag makes every frame after the first success
     * return at once.
     */
    private boolean decoded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        findViewById(R.id.rl_left).setOnClickListener(this);
        TextView titleView = (TextView) findViewById(R.id.txt_title);
        titleView.setText(R.string.txt_scan_title);
        surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        surfaceHolder.addCallback(this);

        // Volume keys control the music stream, which is the stream the beep plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // No player can be made where there is no audio output; the scan goes on without sound.
        mediaPlayer = MediaPlayer.create(this, R.raw.beep);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new BeepCompletionListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the first back-facing camera. The surface's own callback may fire after this, so
        // surfaceCreated attaches the display once both exist.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame reaches a
            // released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Cleared so surfaceCreated and a repeat onPause skip the released camera.
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (decoded) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Covers the whole frame from 0,0, without mirroring, and reads the luminance plane that
        // leads the preview bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                size.width, size.height, false);
        try {
            // Throws ReaderException when the frame holds no readable code.
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)));
            // Set before leaving the screen, so frames that arrive meanwhile are ignored.
            decoded = true;
            onCodeRead(result.getText());
        } catch (ReaderException e) {
            // No code in this frame; the next one is tried.
        }
    }

    private void onCodeRead(String text) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        Intent intent = new Intent(this, ChargeActivity.class);
        intent.putExtra("data", text);
        // Coupon and Amount are passed through from the intent that opened this screen; each is
        // null if it was absent.
        intent.putExtra("Coupon", getIntent().getStringExtra("Coupon"));
        intent.putExtra("Amount", getIntent().getStringExtra("Amount"));
        startActivity(intent);
        CommonUtils.slideInFromRightAnimation(this);
        // Finishing means that going back from the charge screen skips the scanner.
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_left) {
            finish();
            CommonUtils.slideInFromLeftAnimation(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            if (camera != null) {
                // Skipped when the camera is not open yet or is already released.
                camera.setPreviewDisplay(holder);
            }
        } catch (IOException e) {
            // A failure is only printed, and the preview then shows nothing.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
