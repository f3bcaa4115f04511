/*
 * Checks that BitmapUtils.createQRCodeBitmap draws a decodable code whose dark modules take the
 * logo's colour, and that it returns null for empty content. It also checks that compressImage
 * writes a non-empty file of at most 500 KB and recycles the bitmap it was given.
 */
package com.ly.taokandian.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ly.taokandian.AppTestBase;
import com.ly.taokandian.utils.BitmapUtils;

import java.io.File;
import java.util.Random;

import org.junit.Test;

/** The QR codes and share pictures BitmapUtils makes. */
public class BitmapQrTest extends AppTestBase {

    @Test
    public void qrDarkModulesTakeTheLogoColoursAndEmptyContentGivesNone() throws Exception {
        Bitmap logo = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.BLUE);
        // With a solid blue logo, every dark module must come out blue, so each pixel is either
        // blue or the white background.
        Bitmap qr = BitmapUtils.createQRCodeBitmap("TK100001", 200, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, logo);
        assertEquals("TK100001", decode(qr));
        int[] pixels = new int[200 * 200];
        qr.getPixels(pixels, 0, 200, 0, 0, 200, 200);
        for (int p : pixels) assertTrue(p == Color.BLUE || p == Color.WHITE);
        // Empty content with null options yields null rather than a blank bitmap.
        assertNull(BitmapUtils.createQRCodeBitmap("", 200, null, null, null, Color.BLACK, Color.WHITE, null));
    }

    @Test
    public void sharePictureIsCompressedToAtMost500KbAndTheBitmapFreed() {
        Bitmap noise = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[1000 * 1000];
        Random random = new Random(1);
        // Random opaque pixels barely compress, so the image really has to be shrunk to meet the
        // limit; the fixed seed gives the same pixels on every run.
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        noise.setPixels(pixels, 0, 1000, 0, 0, 1000, 1000);
        File file = BitmapUtils.compressImage(app, noise);
        // Integer division by 1024 rounds down, so any length below 501 × 1024 = 513,024 bytes
        // passes.
        assertTrue(file.length() > 0 && file.length() / 1024 <= 500);
        assertTrue(noise.isRecycled());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // ZXing turns the ARGB pixels into luminance, binarizes them and reads the QR symbol;
        // decode throws if it finds none.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
