/*
 * Feeds made-up camera preview frames into QRCodeReadActivity through Robolectric's camera shadow.
 * A blank frame must start nothing. A frame carrying the QR code of CODE must start ChargeActivity
 * with the decoded text as data, pass on the Coupon and Amount extras the scanner was started
 * with, and finish the scanner.
 */
package com.jalralia.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QRCodeReadActivityTest {

    /**
     * Holds non-ASCII text, which is why frame() asks the encoder for UTF-8.
     */
    static final String CODE = "jalralia://pay?v=1&name=张三&card_no=6222000011112222&phone_no=13912345678&us_id=2001";

    /** An NV21 preview frame of the camera's size, white, with the QR code of text drawn in it. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 stores a full-size luma plane followed by interleaved chroma at quarter resolution,
        // so a 640 by 480 preview needs 640 * 480 * 3 / 2 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    if (code.get(x, y)) {
                        // Dark modules become luma 0 in a 300 by 300 square offset 50 pixels from
                        // the top left. The preview must be at least 350 pixels wide and tall for
                        // the square to stay within the luma rows.
                        frame[(y + 50) * size.width + x + 50] = 0;
                    }
                }
            }
        }
        return frame;
    }

    @Test
    public void decodedFrameOpensChargeWithTextAndAmounts() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QRCodeReadActivity.class)
                .putExtra("Coupon", "5").putExtra("Amount", "20");
        QRCodeReadActivity scan = Robolectric.buildActivity(QRCodeReadActivity.class, start).setup().get();

        shadowOf(scan.camera).invokePreviewCallback(frame(scan.camera, null));
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());

        shadowOf(scan.camera).invokePreviewCallback(frame(scan.camera, CODE));
        Intent charge = shadowOf(scan).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), charge.getComponent().getClassName());
        assertEquals(CODE, charge.getStringExtra("data"));
        assertEquals("5", charge.getStringExtra("Coupon"));
        assertEquals("20", charge.getStringExtra("Amount"));
        assertTrue(scan.isFinishing());
    }
}
