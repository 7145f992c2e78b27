package unnamed;

/**
 * The media reference carried by a chat message as "#&lt;ESC&gt;id#" (see PacketDispatcher and CopyAction).
 * The second character of the id gives the kind of file.
 */
public final class MediaTag {
	/** The id as written in the message (quoted back by QuoteAction). */
	public String sourceId;
	/** The name the file is fetched by. */
	public String recordName;
	/** 0 none, 1 picture, 2 audio, 3 video, 4 other file. */
	public int mediaType;
	/** 1 when the file is a picture that can be browsed with the other pictures of the chat. */
	public int mode;

	/** Returns the first media reference in the text, or null. */
	public static MediaTag parse(String text) {
		if (text == null) {
			return null;
		}
		int start = text.indexOf("#\u001b");
		if (start < 0) {
			return null;
		}
		int end = text.indexOf('#', start + 2);
		if (end < 0) {
			end = text.length();
		}
		String id = text.substring(start + 2, end).trim();
		if (id.length() == 0) {
			return null;
		}
		MediaTag tag = new MediaTag();
		tag.sourceId = id;
		tag.recordName = id;
		char kind = id.length() > 1 ? id.charAt(1) : ' ';
		if (kind == 'V') {
			tag.mediaType = 3;
		} else if (kind == 'A' || kind == 'R') {
			tag.mediaType = 2;
		} else if (kind == 'P' || kind == 'S' || kind == 'I') {
			tag.mediaType = 1;
			tag.mode = 1;
		} else {
			tag.mediaType = 4;
		}
		return tag;
	}

	/** The text without its media references. */
	public static String strip(String text) {
		if (text == null) {
			return "";
		}
		int start;
		while ((start = text.indexOf("#\u001b")) >= 0) {
			int end = text.indexOf('#', start + 2);
			if (end < 0) {
				text = text.substring(0, start);
			} else {
				text = text.substring(0, start) + text.substring(end + 1);
			}
		}
		return text;
	}
}
