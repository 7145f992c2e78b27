/*
 * Plain message record holding sender, receiver, text, media id, recipient items, send and
 * delivery times and a status byte. Two sets of accessors (getSenderId/getSender,
 * getMessageText/getText, setReceiverId/setReceiver) read and write the same fields, so either
 * name can be used.
 */
package unnamed;

public final class Message2
{
	private String senderId;
	private String receiverId;
	/**
	 * receiverId and mediaId have setters only; in this class toString is their sole reader.
	 */
	private String messageText;
	private String mediaId;
	private MediaItem [] recipients;
	
	private long time;
	private long deliveryTime;
	
	/**
	 * status defaults to 0 until setStatus is called.
	 */
	private byte status = 0;

	/**
	 * Public and starts at -1; nothing in this class reads or writes it.
	 */
	public int index = -1;
	
	public final String getSenderId()
	{
		return senderId;
	}
	
	public final void setSenderId(String senderId)
	{
		this.senderId = senderId;
	}
	
	public final void setReceiverId(String receiverId)
	{
		this.receiverId = receiverId;
	}
	
	public final String getMessageText()
	{
		return messageText;
	}
	
	public final void setMessageText(String messageText)
	{
		this.messageText = messageText;
	}
	
	// the controller's names for the same sender/receiver/text
	public final String getSender()
	{
		return senderId;
	}
	
	public final void setSender(String sender)
	{
		this.senderId = sender;
	}
	
	public final void setReceiver(String receiver)
	{
		this.receiverId = receiver;
	}
	
	public final String getText()
	{
		return messageText;
	}
	
	public final void setText(String text)
	{
		this.messageText = text;
	}
	
	public final long getTime()
	{
		return time;
	}
	
	public final void setTime(long time)
	{
		this.time = time;
	}
	
	public final void setMediaId(String mediaId)
	{
		this.mediaId = mediaId;
	}

	public final String toString()
	{
		// Null fields print as "null", and time prints as the raw long.
		return "[Sender Id]: " + senderId + " [Receiver Id]: " + receiverId + " [Message]: " + messageText  + " [Media Id]: " + mediaId + " [Time]: " + time;
	}

	public final MediaItem[] getRecipients()
	{
		return recipients;
	}

	public final void setRecipients(MediaItem[] recipients)
	{
		this.recipients = recipients;
	}
	
	public final long getDeliveryTime()
	{
		return deliveryTime;
	}

	public final void setDeliveryTime(long deliveryTime)
	{
		this.deliveryTime = deliveryTime;
	}
	
	public final byte getStatus()
	{
		return status;
	}
	
	public final void setStatus(byte status)
	{
		this.status = status;
	}
}
