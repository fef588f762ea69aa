package de.obdatro.ftpclient.ui.files.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapLoader {

	class LoadException : Exception()

	/**
	 * Decode the [bytes] with given maximum [reqWidth] and [reqHeight].
	 */
	suspend fun decode(bytes: ByteArray, reqWidth: Int, reqHeight: Int): Bitmap =
		withContext(Dispatchers.Default) {
			/**
			 * A null decode result means the bytes are not a decodable image, and it surfaces as
			 * LoadException.
			 */
			decodeBitmapFromByteArray(bytes, bytes.size, reqWidth, reqHeight) ?: throw LoadException()
		}

	internal fun decodeBitmapFromByteArray(
		arr: ByteArray,
		size: Int,
		reqWidth: Int,
		reqHeight: Int
	): Bitmap? {
		return BitmapFactory.Options().run {
			// The first pass only fills outWidth and outHeight and allocates no pixels, so even a
			// very large image costs little here.
			inJustDecodeBounds = true
			BitmapFactory.decodeByteArray(arr, 0, size, this)

			// This must be set before the second pass. That pass decodes each dimension at
			// 1/inSampleSize.
			inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)

			inJustDecodeBounds = false

			BitmapFactory.decodeByteArray(arr, 0, size, this)
		}
	}

	private fun calculateInSampleSize(
		options: BitmapFactory.Options,
		reqWidth: Int,
		reqHeight: Int
	): Int {
		// Raw height and width of image
		val (height: Int, width: Int) = options.run { outHeight to outWidth }
		var inSampleSize = 1

		// A zero or negative request means no downscaling.
		if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize

		// Images already within both limits keep sample size 1.
		if (height > reqHeight || width > reqWidth) {

			val halfHeight: Int = height / 2
			val halfWidth: Int = width / 2

			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// half height and half width at least the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize = inSampleSize shl 1
			}
		}

		return inSampleSize
	}
}
