package com.valdazo.miniaturephotoeditor.y.cropview;

import android.graphics.Bitmap;

/**
 * Contains methods used to manipulate {@link Bitmap} objects
 *
 */
public class BitmapUtil {
    /**
     * Returns a cropped copy of the input bitmap, cropped around the smallest
     * rectangular area that all pixels in the input satisfy some criteria
     *
     * @param input the input bitmap
     * @param background pixels matching this value are cropped
     * @return the cropped bitmap object
     */
    public static Bitmap cropBitmapToBoundingBox(Bitmap input, int background) {
        int[] pixels = new int[input.getHeight() * input.getWidth()];

        input.getPixels(pixels, 0, input.getWidth(), 0, 0, input.getWidth(), input.getHeight());

        // Margins in pixels. If every pixel equals background they all stay 0 and the full bitmap
        // is returned.
        int startTop = 0;
        int startBot = 0;
        int startLeft = 0;
        int startRight = 0;

        int i = 0;
        while (i < pixels.length) {
            if (pixels[i] != background) {
                // Row of the first non-background pixel in row-major order, e.g. index 6 in a
                // 4-wide image gives row 1.
                startTop = i / input.getWidth();
                break;
            }
            ++i;
        }

        columnWise:
        for (int col = 0; col < input.getWidth(); ++col) {
            int index = col;
            for (int row = 0; row < input.getHeight() ; ++row) {
                if (pixels[index] != background) {
                    startLeft = index % input.getWidth();
                    break columnWise;
                }
                else
                    index += input.getWidth();
            }
        }

        i = pixels.length - 1;
        while (i >= 0) {
            if (pixels[i] != background) {
                // Rows below the last hit, e.g. width 4, height 3, last hit at index 9: (11 - 9) /
                // 4 = 0.
                startBot = (pixels.length - 1 - i) / input.getWidth();
                break;
            }
            --i;
        }


        columnWise:
        for (int col = pixels.length - 1; col >= 0; --col) {
            int index = col;
            while (index >= 0) {
                if (pixels[index] != background) {
                    // Columns to the right of the hit, e.g. index 9, width 4: 4 - 1 - 1 = 2.
                    startRight = input.getWidth() - 1 - index % input.getWidth();
                    break columnWise;
                }
                else
                    index -= input.getWidth();
            }
        }

        // Width and height shrink by both margins, e.g. width 4 with left 1 and right 2 gives a
        // crop 1 pixel wide.
        return Bitmap.createBitmap(input, startLeft, startTop, input.getWidth()-startLeft-startRight, input.getHeight()-startTop-startBot);
    }
}
