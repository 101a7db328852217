package unnamed

/** Parameters of the last deep link: the e-mail verification id and the opened item's id. */
class LinkParams {
    var verificationId: String = ""
    var itemId: String? = null
}
