package bluetooth

import jj.u_2

interface ConnectionLostSource {

    /**
     * Emits whenever the gateway reports a lost connection.
     */
    fun observeConnectionLost(): u_2<Unit>
}
