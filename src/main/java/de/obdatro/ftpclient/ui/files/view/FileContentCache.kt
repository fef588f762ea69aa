/*
 * Keeps loaded file contents in memory keyed by path, evicting least recently used entries once
 * their total byte size passes an eighth of the maximum heap.
 */
package de.obdatro.ftpclient.ui.files.view

import android.util.LruCache

object FileContentCache {

	private const val HEAP_FRACTION_DIVISOR = 8L
	private const val BYTES_PER_CHAR = 2 // UTF-16

	/**
	 * For example, a 256 MiB maximum heap gives a 32 MiB budget; the cap keeps very large heaps
	 * within LruCache's Int size.
	 */
	private fun cacheSize(): Int = (Runtime.getRuntime().maxMemory() / HEAP_FRACTION_DIVISOR)
		.coerceAtMost(Int.MAX_VALUE.toLong())
		.toInt()

	private val cache = object : LruCache<String, FileContent>(cacheSize()) {
		// Sizes are in bytes to match cacheSize. Text counts two bytes per UTF-16 char.
		override fun sizeOf(key: String, value: FileContent): Int = when (value) {
			is FileContent.Image -> value.bitmap.byteCount
			is FileContent.Text -> value.text.length * BYTES_PER_CHAR
		}
	}

	fun get(path: String): FileContent? = cache.get(path)

	fun put(path: String, content: FileContent) {
		cache.put(path, content)
	}

	fun remove(path: String) {
		cache.remove(path)
	}

	fun clear() {
		cache.evictAll()
	}
}
