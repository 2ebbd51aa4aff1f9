/*
 * Resolves the image_cache directory against a download directory, keeping the subpath unchanged
 * if it already has a root.
 */
package image.storage

import files.ImageCacheBase
import java.io.File

abstract class ImageCacheDirs : ImageCacheBase() {
    companion object {
        @JvmStatic
        fun resolveImageCacheDir(dlDir: File): File {
            val fisubDir = File("image_cache")
            // 先计算子路径的根部长度：已是带根路径时直接返回，否则拼接到 dlDir 之后
            var index = 0
            val fisubStr = fisubDir.path
            val sep = File.separatorChar
            // "image_cache" has no separator and no trailing colon, so its root length works out
            // as 0 and it is joined to dlDir.
            if (fisubStr.indexOf(sep, 0).also { index = it } == 0) {
                if (fisubStr.length > 1 && fisubStr[1] == sep) {
                    index = fisubStr.indexOf(sep, 2)
                    if (index >= 0) {
                        index = fisubStr.indexOf(sep, index + 1)
                        index = if (index >= 0) index + 1 else fisubStr.length
                    } else {
                        index = 1
                    }
                } else {
                    index = 1
                }
            } else if (index > 0 && fisubStr[index - 1] == ':') {
                index += 1
            } else if (index == -1 && fisubStr.endsWith(':')) {
                index = fisubStr.length
            } else {
                index = 0
            }
            // A positive root length means the subpath is already absolute, so dlDir is ignored.
            if (index > 0) {
                return fisubDir
            }
            val pathStr = dlDir.toString()
            // Adds a separator only when dlDir lacks one: "/data/dl" gives "/data/dl/image_cache".
            // An empty dlDir gives the relative "image_cache".
            if (pathStr.isNotEmpty() && !pathStr.endsWith(sep)) {
                return File(pathStr + sep + fisubDir)
            }
            return File(pathStr + fisubDir)
        }
    }
}
