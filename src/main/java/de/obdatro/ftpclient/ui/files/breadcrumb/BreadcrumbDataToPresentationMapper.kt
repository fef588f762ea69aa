/*
 * Turns a directory path into breadcrumbs: normalize collapses the path, each remaining segment
 * becomes a crumb whose path is the prefix ending at it, and a root crumb "/" with an empty label
 * always comes first. Only the last crumb is current, or the root when there are no segments.
 */
package de.obdatro.ftpclient.ui.files.breadcrumb

/**
 * Breadcrumb mapper to transform a raw [String] path into a list of [Breadcrumb].
 */
class BreadcrumbDataToPresentationMapper {

    /**
     * Transform a [String] path to [Breadcrumb]s.
     *
     * @param directory - [String] path
     *
     * @return [List] of [Breadcrumb] in the format which represent path
     */
    fun mapToPresentationModel(directory: String): List<Breadcrumb> {
        // Empty input counts as root, yielding a single current root crumb.
        val normalized = normalize(directory.ifEmpty { ROOT })
        val absolutePath = normalized.startsWith(ROOT)
        val splitPathWithoutSlashPrefix = normalized.removePrefix(ROOT).split('/')
            .filter { it.isNotEmpty() } // e.g. /foo/bar -> [foo, bar]

        var accumulatedPath = if (absolutePath) ROOT else ""
        val breadcrumbs = mutableListOf<Breadcrumb>()

        breadcrumbs.add(
            Breadcrumb(
                ROOT,
                "",
                isRoot = true,
                isCurrent = splitPathWithoutSlashPrefix.isEmpty()
            )
        )

        splitPathWithoutSlashPrefix.forEachIndexed { index, token ->
            accumulatedPath = when {
                accumulatedPath.isEmpty() -> token
                // Avoids a double slash: "/" plus "foo" gives "/foo".
                accumulatedPath == ROOT -> "$ROOT$token"
                else -> "$accumulatedPath$ROOT$token"
            }

            breadcrumbs.add(
                Breadcrumb(
                    accumulatedPath,
                    token,
                    isRoot = false,
                    index == splitPathWithoutSlashPrefix.lastIndex
                )
            )
        }

        return breadcrumbs
    }

    fun normalize(path: String): String {
        val absolute = path.startsWith(ROOT)
        val stack = ArrayDeque<String>()

        for (token in path.split('/')) {
            when {
                // ".." pops the previous segment unless there is none or it is itself "..", so
                // "/a/../b" becomes "/b".
                token == ".." && stack.isNotEmpty() && stack.last() != ".." -> stack.removeLast()
                // Relative paths keep unresolvable "..", e.g. "../../x" stays as it is; in
                // absolute paths they are dropped, so "/.." becomes "/".
                token == ".." && !absolute -> stack.addLast(token)
                token.isNotEmpty() && token != "." && token != ".." -> stack.addLast(token)
            }
        }

        val joined = stack.joinToString(ROOT)
        return if (absolute) "$ROOT$joined" else joined
    }

    companion object {
        private const val ROOT = "/"
    }
}
