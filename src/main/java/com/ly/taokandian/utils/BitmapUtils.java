/*
 * Static bitmap helpers: measure the share of zero bytes in pixel data, overlay one bitmap on
 * another, build a QR code, compress to a JPEG file in the disk cache, recycle bitmaps, load
 * images from assets or raw resources, and draw centered text onto an image. The methods keep no
 * state and do not depend on each other, apart from compressImage, which calls recycleBitmap.
 * Several of them catch their own exceptions and return null instead of throwing.
 */
package com.ly.taokandian.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

public class BitmapUtils {

    /**
     * Counts raw bytes, not pixels. For example, a 2×1 ARGB_8888 bitmap with rowBytes 8, holding
     * one pixel with all bytes 0 and one with all bytes 0xFF, gives 4/8 = 0.5. A null bitmap gives
     * 0.
     */
    public static float getTransparentPixelPercent(Bitmap bitmap) {
        if (bitmap == null) {
            return 0f;
        }
        // Height × rowBytes is the size copyPixelsToBuffer writes, including any row padding; a
        // smaller buffer would make the copy throw.
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getHeight() * bitmap.getRowBytes());
        bitmap.copyPixelsToBuffer(byteBuffer);

        int transparentCount = 0;
        byte[] array = byteBuffer.array();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            byte temp = array[i];
            if (temp == 0) {
                transparentCount++;
            }
        }
        return transparentCount / (float) length;
    }

    /**
     * The result has bg's size and config, with fg drawn at (left, top) and clipped to bg's
     * bounds. Neither input is recycled. Any exception, such as a null bg, returns null.
     */
    public static Bitmap mergeThumbnailBitmap(Bitmap bg, Bitmap fg, int left, int top) {
        try {
            Bitmap bmp = Bitmap.createBitmap(bg.getWidth(), bg.getHeight(),
                    bg.getConfig());
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bg, 0, 0, null);
            canvas.drawBitmap(fg, left, top, null);
            canvas.save();
            canvas.restore();
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns null for empty content, a size of 0 or less, or a WriterException. Each hint is
     * added only when its string is non-empty. Dark modules take the matching pixel of orginBitmap
     * when one is given, and color_black otherwise. Light modules get color_white. The result is a
     * size×size ARGB_8888 bitmap.
     */
    public static Bitmap createQRCodeBitmap(String content,
                                            int size,
                                            String character_set,
                                            String error_correction,
                                            String margin,
                                            int color_black,
                                            int color_white,
                                            Bitmap orginBitmap) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        if (size <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set)) {
                hst.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hst.put(EncodeHintType.MARGIN, margin);
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hst);
            // The pixels are stored row by row: (x, y) sits at y*size+x, so with size 200 the
            // point (3, 2) is index 403.
            int[] pixels = new int[size * size];

            if (orginBitmap != null) {
                // Scaling to exactly size×size lets getPixel(x, y) use the same coordinates as the
                // QR matrix.
                orginBitmap = Bitmap.createScaledBitmap(orginBitmap, size, size, false);
            }
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        if (orginBitmap != null) {
                            pixels[y * size + x] = orginBitmap.getPixel(x, y);
                        } else {
                            pixels[y * size + x] = color_black;
                        }

                    } else {
                        pixels[y * size + x] = color_white;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Re-encodes as JPEG at quality 100, 90, 80 and so on until the size in whole KB is 500 or
     * less, or quality reaches 0. The file is named by the current second, so two calls in the
     * same second overwrite each other. The input bitmap is recycled, so callers must not use it
     * afterwards. Returns null if the file cannot be written.
     */
    public static File compressImage(Context context, Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {
            // Resetting clears the previous attempt, so the next length measures only the new
            // encoding rather than both appended together.
            baos.reset();
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        String imgFileName = "";

        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = sDateFormat.format(new Date(System.currentTimeMillis()));
        imgFileName = date;

        File file = new File(StorageUtils.getDiskCacheDir(context), imgFileName + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // A failed write or a failed close nulls the result, and the stream is still closed.
            // If the stream cannot be opened, nothing needs closing.
            try {
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                file = null;
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    file = null;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file = null;
        }

        // Runs even when writing failed, so the bitmap is recycled on every path that reaches
        // here.
        recycleBitmap(bitmap);
        return file;
    }


    /**
     * Skips a null array, null entries and bitmaps that are already recycled, so calling it twice
     * on the same bitmap has no effect.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }


    /**
     * Returns null when the asset cannot be opened, and also when decodeStream cannot decode its
     * bytes.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }

    /**
     * Copies the bitmap onto a new ARGB_8888 canvas of the same size and, if text is given, draws
     * it into a 400-px-wide centered layout at the fixed offset (155, 940). The text from the
     * first line break to the end is drawn in #FFFE7710 at size 50; text before it is size 32. If
     * the text has no "\n", indexOf gives -1, setSpan throws, and the catch returns null.
     */
    public static Bitmap createBitmap(Bitmap bitmap, String text) {
        Bitmap bm = null;
        if (bitmap == null) {
            return null;
        }

        try {
            bm = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bm);
            canvas.drawBitmap(bitmap, 0, 0, null);


            if (!TextUtils.isEmpty(text)) {
                TextPaint tp = new TextPaint();
                tp.setTextSize(32);
                tp.setARGB(0xff, 0x01, 0x00, 0x01);
                tp.setAntiAlias(true);

                SpannableStringBuilder style = new SpannableStringBuilder(text);

                int color = Color.parseColor("#FFFE7710");
                int index = text.indexOf("\n");
                style.setSpan(new ForegroundColorSpan(color), index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new AbsoluteSizeSpan(50), index, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The layout wraps at 400 px, centers each line, spaces lines at 1.3 times their
                // height and includes font padding.
                StaticLayout layout = new StaticLayout(style, tp, 400, Layout.Alignment.ALIGN_CENTER, 1.3f, 0.0f, true);

                canvas.translate(155, 940);
                layout.draw(canvas);
            }

            canvas.save();
            canvas.restore();
            return bm;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * RGB_565 uses 2 bytes per pixel and has no alpha, so a 1000×1000 image needs about 2 MB
     * instead of about 4 MB. The stream is closed in finally even if decoding throws.
     */
    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(resId);
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


}
