/*
 * Message variant holding optional text that starts as null and that only this class can assign.
 */
package app.message

class MessageText protected constructor() : Message() {
    var text: String? = null
        private set
}
