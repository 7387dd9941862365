/*
 * Writes a Bitmap to a file path, creating missing parent directories and the file first, and
 * picks the compression format from the file extension. saveBitmap wraps the path in a File and
 * delegates; the result is Bitmap.compress's return value, or false when opening or compressing
 * throws.
 */
package jp.pridatra.ilibrary.storage;

import android.graphics.Bitmap;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 
 * Bitmapをファイルとして保存するユーティリティクラス<br />
 *
 */
public final class BitmapSaver {
	/**
	 * Close errors are printed, not rethrown, so they never change the save result.
	 */
	private static void closeQuietly(final Closeable... closeables) {
		for (final Closeable closeable : closeables) {
			try {
				if(null != closeables[0] ) closeables[0].close();
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Note : Bitmapの保存
	 *
	 * @param targetBitmap ...target bitmap.
	 * @param filePath ...path.
	 * @param quarity ...image quarity.
	 * @return boolean ...saved or not
	 * @throws IOException
	 */
	public static boolean saveBitmap(final Bitmap targetBitmap, final String filePath, final int quarity) throws IOException{
		return saveBitmapToFile(targetBitmap, new File(filePath), quarity);
	}
	/**
	 * Note : Bitmapの保存
	 * @param bmp
	 * @param file
	 * @param quarity
	 * @throws IOException
	 */
	private static boolean saveBitmapToFile(final Bitmap bmp, final File file, final int quarity) throws IOException {
		// ファイルが無ければ親ディレクトリごと作成する
		if (!file.exists() && !file.isDirectory()) {
			if (!file.exists()) {
				// createNewFile runs before the try below, so its IOException propagates to the
				// caller; if mkdirs fails, opening the stream throws instead and the method
				// returns false.
				if (!file.getParentFile().exists()) {
					final File parentFile = file.getParentFile();
					boolean isSuccess = true;
					if (!parentFile.exists()) {
						isSuccess = parentFile.mkdirs();
					}
					if (isSuccess) {
						file.createNewFile();
					}
				} else {
					file.createNewFile();
				}
			}
		}
		BufferedOutputStream bos = null;
		boolean isComplete = false;
		try {
			bos = new BufferedOutputStream(new FileOutputStream(file));

			Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
			// Example: "photo.PNG" splits into [photo, PNG] and is saved as PNG; "photo.jpg" or a
			// name without a dot is saved as JPEG.
			final String[] segments = file.getName().split("\\.");
			if (segments.length > 1 && "PNG".equalsIgnoreCase(segments[segments.length - 1])) format = Bitmap.CompressFormat.PNG;
			// PNG is lossless, so quarity only affects JPEG output.
			isComplete = bmp.compress(format, quarity, bos);
		} catch (final Throwable e) {
			e.printStackTrace();
			isComplete = false;
		} finally {
			// Runs after success or failure, so the stream opened above is released; a null bos is
			// skipped.
			closeQuietly(bos);
		}
		return isComplete;
	}
}
