/*
 * Pairs each connection state with the string resource shown for it.
 */
package app.model

import com.alrorio.author.connect.R

enum class ConnectionState(val stringRes: Int) {
    CONNECTED(R.string.bound),
    NOT_CONNECTED(R.string.not_bound)
}
