package com.alrorio.author.connect.core.rest

import jj.n_2

import nm.a_2
import nm.k_2
import nm.o_2

/**
 * Service which communicates with the server API for sending commands and getting statuses
 */
internal interface SendCommandService {
  /**
   * Provide requests to our main server
   *
   * @property requestData
   * @return n_2<SendCommandResponse>
   */
  @k_2("Connection:close")
  @o_2("./")
  fun sendCommand(@a_2 requestData: SendCommandRequest): n_2<SendCommandResponse>
}
