package messages

/**
 * A message-center id, as the delete use case takes them.
 */
typealias MessageId = String

/**
 * One inbox row as LoadMessagesUseCase builds it: text is the message title, date the shown
 * sent day ("Today", "Yesterday" or the date).
 */
data class MessageModel(
    val id: MessageId,
    val text: String,
    val date: String,
    val isRead: Boolean,
)
